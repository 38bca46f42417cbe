package com.dk.mp.apps.customoa.entity;

import java.io.Serializable;

/**
 * One week offered by the week picker: its first and last day, and its title.
 */
public class GrrcZc implements Serializable {

	private static final long serialVersionUID = 1L;
	private String start;
	private String end;
	private String title;

	public GrrcZc(String start, String end, String title) {
		this.start = start;
		this.end = end;
		this.title = title;
	}
	public String getStart() {
		return start;
	}
	public String getEnd() {
		return end;
	}
	public String getTitle() {
		return title;
	}
}
