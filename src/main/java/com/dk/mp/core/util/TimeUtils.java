package com.dk.mp.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

	public static int getNowyear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** The last day ("yyyy-MM-dd") of the month of a date "yyyy-MM-dd"; null if it does not parse. */
	public static String getLastDayOfMonth(String date) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			return format.format(calendar.getTime());
		} catch (ParseException e) {
			return null;
		}
	}
}
