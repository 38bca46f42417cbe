package com.dk.mp.mangerment.entity;

/**
 * A week awaiting review (apps/xslsh/getWeekList), filled by Gson from the JSON keys; count is the
 * number of its events still to review. xqname is set by the list screen.
 */
public class WeekList {
	private String zqb_id;
	private String weekno;
	private String count;
	private String start_time;
	private String end_time;
	private String xqname;

	public String getZqb_id() {
		return zqb_id;
	}

	public String getWeekno() {
		return weekno;
	}

	public String getCount() {
		return count;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getXqname() {
		return xqname;
	}

	public void setXqname(String xqname) {
		this.xqname = xqname;
	}
}
