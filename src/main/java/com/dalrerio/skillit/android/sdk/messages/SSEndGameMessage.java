/*
 * END message that carries the final score and the free-form extra string along with the base
 * challenge fields.
 */
package com.dalrerio.skillit.android.sdk.messages;

import com.dalrerio.skillit.android.sdk.model.SSChallenge;

public class SSEndGameMessage extends SSBaseMessage{
	private long mScore;
	private String mExtra;

	public SSEndGameMessage(SSChallenge challenge, long score, String extra, String messageId, String keyHash) {
		super(challenge, messageId, keyHash, SSMessageType.END);
		mScore = score;
		mExtra = extra;
	}

	public long getScore() {
		return mScore;
	}

	public String getExtra() {
		return mExtra;
	}
}
