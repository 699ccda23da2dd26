/*
 * Describes one challenge: a competition type, the game it is played in, a stake, a player score
 * and an optional game state. After construction only the user score can change, through its
 * setter; the competition type is final and the other fields have no setters.
 */
package com.dalrerio.skillit.android.sdk.model;

import com.dalrerio.skillit.android.sdk.SSCompetitionType;

public class SSChallenge extends SSBaseModel {
	
	private String gameState;
	private final SSCompetitionType mCompetitionType;
	private SSGame game;
	private float stake;
	private long userScore;

	/**
	 * Fills fixed sample values: a blank game, a duel, a stake of 500 and a score of 1000, while
	 * id stays 0 and game state stays null.
	 */
	public SSChallenge() {
		game = new SSGame();
		mCompetitionType = SSCompetitionType.DUEL;
		stake = 500;
		userScore = 1000;
	}

	public SSChallenge(int id, SSCompetitionType competitionType, SSGame game,
			float stake) {
		// Delegates with a null game state.
		this(id, competitionType, game, stake, null);
	}
	
	public SSChallenge(int id, SSCompetitionType competitionType, SSGame game,
			float stake, String gameState) {
		super(id);

		mCompetitionType = competitionType;
		this.game = game;
		this.stake = stake;
		this.gameState = gameState;
	}

	public SSCompetitionType getCompetitionType() {
		return mCompetitionType;
	}

	public SSGame getGame() {
		return game;
	}

	public float getStake() { return stake; }

    public void setUserScore(long score) {
        userScore = score;
    }

    public long getUserScore() {
        return userScore;
    }

	public String getGameState() {
		return gameState;
	}
}
