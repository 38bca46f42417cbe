package com.dk.mp.apps.customoa.entity;

import java.util.List;

/**
 * One day of the schedule week list, as rcapList sends it: the date (yyyy-MM-dd) and that day's
 * entries.
 */
public class GrrcList {

	private String date;
	private List<Grrc> list;

	public String getDate() {
		return date;
	}
	public List<Grrc> getList() {
		return list;
	}
}
