package com.dk.mp.apps.customoa.entity;

import java.io.Serializable;

/**
 * A reminder type: its code (sent as needMention) and its label.
 */
public class Txsjlx implements Serializable {

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	public Txsjlx(String key, String value) {
		this.key = key;
		this.value = value;
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
}
