package com.dk.mp.mangerment.entity;

import java.io.Serializable;

/**
 * One entry of a picker list (EventPickActivity): a term, month or week with its id, its name and
 * whether it is the current one.
 */
public class Common implements Serializable {
	private String id;
	private String name;
	private Boolean sfdq;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A missing value reads as false, so this never returns null.
	 */
	public Boolean getSfdq() {
		return sfdq == null ? false : sfdq;
	}

	public void setSfdq(Boolean sfdq) {
		this.sfdq = sfdq;
	}
}
