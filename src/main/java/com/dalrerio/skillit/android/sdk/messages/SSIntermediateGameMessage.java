/*
 * INTERMEDIATE message that carries game progress. The data model is held by reference and
 * serialized with the message, so if SSIntermediateGameDataModel is not serializable, the message
 * cannot be put into the Bundle.
 */
package com.dalrerio.skillit.android.sdk.messages;

import com.dalrerio.skillit.android.sdk.model.SSChallenge;
import com.dalrerio.skillit.android.sdk.model.SSIntermediateGameDataModel;

import java.io.Serializable;

public class SSIntermediateGameMessage extends SSBaseMessage implements Serializable{
	private final SSIntermediateGameDataModel mIntermediateGameDataModel;
	
	public SSIntermediateGameMessage(SSChallenge challenge, String messageId, String keyHash, SSIntermediateGameDataModel intermediateGameDataModel) {
		super(challenge, messageId, keyHash, SSMessageType.INTERMEDIATE);
		mIntermediateGameDataModel = intermediateGameDataModel;
	}

	public SSIntermediateGameDataModel getIntermediateGameData(){
		return mIntermediateGameDataModel;
	}
}
