package com.dk.mp.apps.xyfg.entity;

/**
 * A scenery category or one of its pictures: id, name and picture URL.
 */
public class SceneryEntity {

	private String id;
	private String name;
	private String image;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getImage() {
		return image;
	}
}
