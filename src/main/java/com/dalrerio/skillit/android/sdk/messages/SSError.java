/*
 * Serializable error text from Skill It, passed to SSCallback.failure.
 */
package com.dalrerio.skillit.android.sdk.messages;

import java.io.Serializable;

public class SSError implements Serializable{

	private String message;
	
	public SSError(String msg){
		this.message = msg;
	}

	public String getMessage() {
		return message;
	}

}
