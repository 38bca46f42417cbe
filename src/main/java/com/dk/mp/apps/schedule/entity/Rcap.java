/*
 * Holds one schedule event with a string id, title, content, location and start and end times.
 */
package com.dk.mp.apps.schedule.entity;

/**
 * One schedule event; times are "yyyy-MM-dd HH:mm".
 */
public class Rcap {

	private String id;
	private String title;
	private String content;
	/**
	 * The start must begin with "yyyy-MM-dd": RcapDBHelper finds a month's events with LIKE month
	 * + "-%" and reads the day from characters 8 to 10.
	 */
	private String time_start;
	private String time_end;
	private String location;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime_start() {
		return time_start;
	}
	public void setTime_start(String time_start) {
		this.time_start = time_start;
	}
	public String getTime_end() {
		return time_end;
	}
	public void setTime_end(String time_end) {
		this.time_end = time_end;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
}
