package com.dalrerio.skillit.android.sdk.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SSIntermediateGameDataModel implements Serializable {

	private int life_count;
	
	private String level;
	
	private String event_name;
	
	private String text;
	
	private String comment;
	
	private int score;
	
	private String game_state_data;
	
	/**
	 * Arguments come in a different order from the field declarations, and lifeCount fills
	 * life_count; after construction only the game state data can be read back through a getter.
	 */
	public SSIntermediateGameDataModel(String text, int score, String comment, int lifeCount, String level, String event_name,
			String game_state_data) {
		this.text = text;
		this.score = score;
		this.comment = comment;
		this.life_count = lifeCount;
		this.level = level;
		this.event_name = event_name;
		this.game_state_data = game_state_data;
	}

	public String getGameStateData() {
		return game_state_data;
	}
}
