package com.dalrerio.skillit.android.sdk;

/**
 * Serialized by name inside messages, so these constants must match Skill It's.
 */
public enum SSCompetitionType{
	/**
	 * This competition is a tournament
	 */
	TOURNAMENT,
	/**
	 * This competition is a 1vs1 duel
	 */
	DUEL,
	
	/**
	 * This competition is a 1vs1 training mode
	 */
	TRAINING;
}
