/*
 * Serializable envelope shared by the start, intermediate and end messages. The constructor copies
 * only the challenge's competition type and id, so the SSChallenge object itself is not serialized
 * with the message.
 */
package com.dalrerio.skillit.android.sdk.messages;

import com.dalrerio.skillit.android.sdk.SSCompetitionType;
import com.dalrerio.skillit.android.sdk.model.SSChallenge;

import java.io.Serializable;

public class SSBaseMessage implements Serializable{
	
	private SSCompetitionType mCompetitionType;
	private int mChallengeId;
	private SSMessageType mMessageType;
	private String mId;
	private String mKeyHash;
	
	/**
	 * The challenge must be non-null. SkillIt passes the game's package name as id.
	 */
	public SSBaseMessage(SSChallenge challenge, String id, String keyHash, SSMessageType type){
		mCompetitionType = challenge.getCompetitionType();
		mChallengeId = challenge.getId();
		mId = id;
		mKeyHash = keyHash;
		mMessageType = type;
	}

	public SSCompetitionType getCompetitionType() {
		return mCompetitionType;
	}

	public int getChallengeId() {
		return mChallengeId;
	}

	public String getId() {
		return mId;
	}

	public String getKeyHash() {
		return mKeyHash;
	}

	public SSMessageType getMessageType() {
		return mMessageType;
	}
	
}
