/*
 * Serializable base for model objects, holding an integer id that only the one-argument
 * constructor sets.
 */
package com.dalrerio.skillit.android.sdk.model;

import java.io.Serializable;

public class SSBaseModel implements Serializable {

	protected int id;
	
	public SSBaseModel() {
		
	}
	
	public SSBaseModel(int id) {
		this();
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
}
