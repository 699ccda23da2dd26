/*
 * Serializable success text from Skill It, passed to SSCallback.success.
 */
package com.dalrerio.skillit.android.sdk.messages;

import java.io.Serializable;

public class SSResponse implements Serializable{

	private String message;
	
	public SSResponse(String msg){
		this.message = msg;
	}

	public String getMessage() {
		return message;
	}
}
