/*
 * Holds four string fields (zq_id, rq, sjts, xqj) with getters and setters; they are null until
 * set, and no value is parsed or checked here.
 */
package com.dk.mp.mangerment.entity;

public class MonthHzEntity {
	private String zq_id;
	private String rq;
	private String sjts;
	private String xqj;
	
	public String getXqj() {
		return xqj;
	}

	public void setXqj(String xqj) {
		this.xqj = xqj;
	}

	public String getZq_id() {
		return zq_id;
	}

	public void setZq_id(String zq_id) {
		this.zq_id = zq_id;
	}

	public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

	public String getSjts() {
		return sjts;
	}

	public void setSjts(String sjts) {
		this.sjts = sjts;
	}

}
