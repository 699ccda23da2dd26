/*
 * START message with only the base fields. SkillIt.startGame sends it while a session exists.
 */
package com.dalrerio.skillit.android.sdk.messages;

import com.dalrerio.skillit.android.sdk.model.SSChallenge;

import java.io.Serializable;

public class SSStartGameMessage extends SSBaseMessage implements Serializable{
	
	public SSStartGameMessage(SSChallenge challenge, String messageId, String keyHash) {
		super(challenge, messageId, keyHash, SSMessageType.START);
	}

}
