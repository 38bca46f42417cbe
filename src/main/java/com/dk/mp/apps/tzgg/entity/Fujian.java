package com.dk.mp.apps.tzgg.entity;

/**
 * An attachment of a notice: its name and download link.
 */
public class Fujian {

	private String fjName;
	private String fjUrl;

	public void setFjName(String fjName) {
		this.fjName = fjName;
	}
	public void setFjUrl(String fjUrl) {
		this.fjUrl = fjUrl;
	}
}
