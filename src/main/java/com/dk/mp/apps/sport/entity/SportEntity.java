package com.dk.mp.apps.sport.entity;

/**
 * The check-in state: the number of check-ins required (count) and made so far (now).
 */
public class SportEntity {

	private int count;
	private int now;

	public int getCount() {
		return count;
	}
	public int getNow() {
		return now;
	}
}
