/*
 * Plain holder for a schedule entry's id and title strings, with a getter and a setter for each
 * and no other logic.
 */
package com.dk.mp.apps.customoa.entity;

public class Grrc {

	private String personalScheduleId;
	private String personalScheduleTitle;
	
	public String getPersonalScheduleId() {
		return personalScheduleId;
	}
	public void setPersonalScheduleId(String personalScheduleId) {
		this.personalScheduleId = personalScheduleId;
	}
	public String getPersonalScheduleTitle() {
		return personalScheduleTitle;
	}
	public void setPersonalScheduleTitle(String personalScheduleTitle) {
		this.personalScheduleTitle = personalScheduleTitle;
	}
}
