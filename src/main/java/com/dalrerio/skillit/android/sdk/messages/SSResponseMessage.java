/*
 * Reply payload read by SSCommunicator's handler. Each constructor sets one field and leaves the
 * other null, which tells success from failure.
 */
package com.dalrerio.skillit.android.sdk.messages;

import java.io.Serializable;

public class SSResponseMessage implements Serializable{
	private SSError error;
	private SSResponse response;
	
	public SSResponseMessage(SSResponse response){
		this.response = response;
	}
	
	public SSResponseMessage(SSError error){
		this.error = error;
	}

	public SSError getError() {
		return error;
	}

	public SSResponse getResponse() {
		return response;
	}
}
