package com.dk.mp.apps.customoa.entity;

/**
 * A row of the rules, OA notice and duty rota lists: title, date and the page it links to.
 */
public class Gzzd {

	private String title;
	private String time;
	private String url;

	public String getTitle() {
		return title;
	}
	public String getTime() {
		return time;
	}
	public String getUrl() {
		return url;
	}
}
