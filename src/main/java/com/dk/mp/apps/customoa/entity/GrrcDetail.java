/*
 * Carries one schedule entry's details, with every value kept as a string. GrrcDetailActivity
 * fills it with Gson from the detail response, matching JSON keys to field names. It then passes
 * the object to the edit screen as the "gd" extra, which is why the class implements Serializable.
 */
package com.dk.mp.apps.customoa.entity;

import java.io.Serializable;

public class GrrcDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private String location;
	private String startTime;
	private String endTime;
	private String personalScheduleId;
	private String personalScheduleTitle;
	private String personalScheduleContent;
	/**
	 * A code read by GrrcDetailActivity: "0" means no reminder, "2" to "6" pick preset or custom
	 * lead times, and any other value shows the ten-minute text.
	 */
	private String needMention;
	private String mentionTime;
	/**
	 * Counted as on only when it is exactly the string "true".
	 */
	private String needNoteMention;
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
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
	public String getPersonalScheduleContent() {
		return personalScheduleContent;
	}
	public void setPersonalScheduleContent(String personalScheduleContent) {
		this.personalScheduleContent = personalScheduleContent;
	}
	public String getNeedMention() {
		return needMention;
	}
	public void setNeedMention(String needMention) {
		this.needMention = needMention;
	}
	public String getMentionTime() {
		return mentionTime;
	}
	public void setMentionTime(String mentionTime) {
		this.mentionTime = mentionTime;
	}
	public String getNeedNoteMention() {
		return needNoteMention;
	}
	public void setNeedNoteMention(String needNoteMention) {
		this.needNoteMention = needNoteMention;
	}

}
