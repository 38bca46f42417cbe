package com.dk.mp.apps.customoa.entity;

/**
 * One entry of the main page: an app opened by its identity, or a page opened by its url with an
 * unread count.
 */
public class OaItemEntity {

	private String identity;
	private String label;
	private String name;
	private String url;
	private String count;

	public String getIdentity() {
		return identity;
	}
	public String getLabel() {
		return label;
	}
	public String getName() {
		return name;
	}
	public String getUrl() {
		return url;
	}
	public String getCount() {
		return count;
	}
}
