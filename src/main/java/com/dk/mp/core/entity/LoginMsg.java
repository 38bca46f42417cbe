package com.dk.mp.core.entity;

/**
 * The logged-in account's id, saved at login.
 */
public class LoginMsg {

	private String uid;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
