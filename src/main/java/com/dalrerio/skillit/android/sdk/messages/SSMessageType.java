/*
 * Marks each SSBaseMessage with its game stage: start, update or end.
 */
package com.dalrerio.skillit.android.sdk.messages;

public enum SSMessageType{
	START,
	INTERMEDIATE,
	END;
}
