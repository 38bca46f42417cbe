package com.dk.mp.core.entity;

/**
 * The logged-in user as the login reply gives it.
 */
public class User {

	private String uid;
	private String userName;
	private String departName;
	private String roles;

	public String getUid() {
		return uid;
	}
	public String getUserName() {
		return userName;
	}
	public String getDepartName() {
		return departName;
	}
	public String getRoles() {
		return roles;
	}
}
