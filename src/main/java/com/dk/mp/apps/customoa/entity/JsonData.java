package com.dk.mp.apps.customoa.entity;

/**
 * A plain backend reply: code, msg and data (a Boolean for saves and deletes).
 */
public class JsonData {

	private int code;
	private String msg;
	private Object data;

	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public Object getData() {
		return data;
	}
}
