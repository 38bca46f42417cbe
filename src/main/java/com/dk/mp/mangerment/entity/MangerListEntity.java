/*
 * Holds one list entry with string fields (id, start and end time, xq_id, month, zc) and an
 * optional flag sfdq. It has getters, setters and a single four-argument constructor. The flag is
 * read through a getter that turns an unset value into false.
 */
package com.dk.mp.mangerment.entity;

public class MangerListEntity{
	private String zqb_id;
	private String start_time;
	private String xq_id;
	private String end_time;
	private String month;
	private String zc;
	/**
	 * Boxed Boolean, so null stands for a flag that was never set.
	 */
	private Boolean sfdq;

	public String getZc() {
		return zc;
	}

	public void setZc(String zc) {
		this.zc = zc;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getZqb_id() {
		return zqb_id;
	}
	public void setZqb_id(String zqb_id) {
		this.zqb_id = zqb_id;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getXq_id() {
		return xq_id;
	}
	public void setXq_id(String xq_id) {
		this.xq_id = xq_id;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	
	/**
	 * This is the only constructor; the class has no no-argument constructor.
	 */
	public MangerListEntity(String zqb_id, String start_time,
			String end_time, String zc) {
		super();
		this.zqb_id = zqb_id;
		this.start_time = start_time;
		this.xq_id = xq_id;
		this.end_time = end_time;
		this.month = month;
		this.zc = zc;
	}

	/**
	 * false when the server sends no flag.
	 */
	public Boolean getSfdq() {
		// Never returns null, so callers can unbox the result directly.
		return sfdq==null?false:sfdq;
	}
	
	public void setSfdq(Boolean sfdq) {
		this.sfdq = sfdq;
	}
}
