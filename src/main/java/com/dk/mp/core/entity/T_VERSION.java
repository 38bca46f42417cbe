package com.dk.mp.core.entity;

import cn.bmob.v3.BmobObject;

/**
 * A published version row of the Bmob table T_VERSION.
 */
public class T_VERSION extends BmobObject {

	private String ROW_NAME;
	private String ROW_INFO;

	public String getROW_NAME() {
		return ROW_NAME;
	}
	public String getROW_INFO() {
		return ROW_INFO;
	}
}
