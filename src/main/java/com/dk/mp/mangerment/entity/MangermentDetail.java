/*
 * Holds one detail record as string fields plus two flags, sfsh and shjg, whose getters turn null
 * into false. The id pairs zq_id/zqid and zqnr_id/zqnrid are separate fields with their own
 * accessors. There is an empty constructor and one that fills only xqj, date_time and fbsj.
 */
package com.dk.mp.mangerment.entity;

public class MangermentDetail {
	private String zqnr_id;
	private String zq_id;
	private String zqnr;
	private String sj;
	private String cjry;
	private String dd;
	private String xh;
	private String fzbm;
	private String create_user;
	private String fbsj;
	private String tjsj;
	/**
	 * The flags are boxed, so they are null until set; their getters map that to false.
	 */
	private Boolean sfsh;
	private Boolean shjg;
	private String date_time;
	/**
	 * zqid and zqnrid are independent of zq_id and zqnr_id; setting one never changes the other.
	 */
	private String zqid;
	private String zqnrid;
	/**
	 * xqj is declared further down, which Java allows inside methods.
	 */
	public String getXqj() {
		return xqj;
	}

	public void setXqj(String xqj) {
		this.xqj = xqj;
	}

	public String getZqnr_id() {
		return zqnr_id;
	}

	public void setZqnr_id(String zqnr_id) {
		this.zqnr_id = zqnr_id;
	}

	public String getZq_id() {
		return zq_id;
	}

	public void setZq_id(String zq_id) {
		this.zq_id = zq_id;
	}

	public String getZqnr() {
		return zqnr;
	}

	public void setZqnr(String zqnr) {
		this.zqnr = zqnr;
	}


	/**
	 * ngbm is also declared further down, next to xqj.
	 */
	public String getNgbm() {
		return ngbm;
	}

	public void setNgbm(String ngbm) {
		this.ngbm = ngbm;
	}
	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getCjry() {
		return cjry;
	}

	public void setCjry(String cjry) {
		this.cjry = cjry;
	}

	public String getDd() {
		return dd;
	}

	public void setDd(String dd) {
		this.dd = dd;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	private String xqj;
	private String ngbm;
	
	public String getFzbm() {
		return fzbm;
	}

	public void setFzbm(String fzbm) {
		this.fzbm = fzbm;
	}

	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	public String getFbsj() {
		return fbsj;
	}
	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public String getTjsj() {
		return tjsj;
	}

	public void setTjsj(String tjsj) {
		this.tjsj = tjsj;
	}

	public Boolean getSfsh() {
		// Never returns null: an unset flag reads as false, for example a new MangermentDetail()
		// gives false here.
		return sfsh==null?false:sfsh;
	}

	public void setSfsh(Boolean sfsh) {
		this.sfsh = sfsh;
	}

	public Boolean getShjg() {
		return shjg==null?false:shjg;
	}

	public void setShjg(Boolean shjg) {
		this.shjg = shjg;
	}

	/**
	 * Leaves every field null, and both flag getters return false.
	 */
	public MangermentDetail() {
	}

	/**
	 * The parameter order is xqj, date_time, fbsj; every other field stays null.
	 */
	public MangermentDetail(String xqj,String date_time, String fbsj) {
		this.date_time = date_time;
		this.xqj = xqj;
		this.fbsj = fbsj;
	}

	public String getZqnrid() {
		return zqnrid;
	}

	public void setZqnrid(String zqnrid) {
		this.zqnrid = zqnrid;
	}

	public String getZqid() {
		return zqid;
	}

	public void setZqid(String zqid) {
		this.zqid = zqid;
	}
}
