/*
 * Holds one entry with id, name, kssj and jssj strings and an optional sfdq flag. It is built
 * through a four-argument constructor, and the flag reads as false until it is set.
 */
package com.dk.mp.mangerment.entity;

public class XqListEntity  {
	private String xqb_id;
	private String xq_mc;
	private String xq_kssj;
	private String xq_jssj;
	private Boolean sfdq;

	public String getXqb_id() {
		return xqb_id;
	}

	public void setXqb_id(String xqb_id) {
		this.xqb_id = xqb_id;
	}

	public String getXq_mc() {
		return xq_mc;
	}

	public void setXq_mc(String xq_mc) {
		this.xq_mc = xq_mc;
	}

	public String getXq_kssj() {
		return xq_kssj;
	}

	public void setXq_kssj(String xq_kssj) {
		this.xq_kssj = xq_kssj;
	}

	public String getXq_jssj() {
		return xq_jssj;
	}

	public void setXq_jssj(String xq_jssj) {
		this.xq_jssj = xq_jssj;
	}
	
	/**
	 * This is the only constructor; sfdq is left null here, so getSfdq returns false until setSfdq
	 * is called.
	 */
	public XqListEntity(String xqb_id, String xq_mc, String xq_kssj,
			String xq_jssj) {
		super();
		this.xqb_id = xqb_id;
		this.xq_mc = xq_mc;
		this.xq_kssj = xq_kssj;
		this.xq_jssj = xq_jssj;
	}

	/**
	 * false when the server sends no flag, like the defaulted flags in MangermentDetail.
	 */
	public Boolean getSfdq() {
		return sfdq==null?false:sfdq;
	}
	
	/**
	 * Passing null resets the flag to unset, which getSfdq reports as false.
	 */
	public void setSfdq(Boolean sfdq) {
		this.sfdq = sfdq;
	}
}
