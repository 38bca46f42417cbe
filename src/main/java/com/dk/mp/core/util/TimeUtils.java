package com.dk.mp.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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

	/** Monday of the week weeks from this one (0 this week, -1 the last), as yyyy-MM-dd. */
	public static String getMonday(int weeks) {
		return formatDateTime5(weekDay(weeks, 0));
	}

	/** Sunday of the week weeks from this one, as yyyy-MM-dd. */
	public static String getSunday(int weeks) {
		return formatDateTime5(weekDay(weeks, 6));
	}

	/** This week's Monday. */
	public static Date getMondayOFWeek() {
		return weekDay(0, 0);
	}

	/** This week's last day, its Sunday. */
	public static Date getCurrentWeekday() {
		return weekDay(0, 6);
	}

	/** yyyy-MM-dd, the form of the week list's startDate and endDate. */
	public static String formatDateTime5(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/** A week's title from its first and last day (yyyy-MM-dd): 2024.05.06-05.12. */
	public static String formatDateTime3(String start, String end) {
		return start.replace('-', '.') + "-" + end.substring(5).replace('-', '.');
	}

	/** Whether a is not later than b, both yyyy-MM-dd HH:mm. */
	public static boolean comparedDateSS(String a, String b) {
		return a.compareTo(b) <= 0;
	}

	private static Date weekDay(int weeks, int day) {
		Calendar c = Calendar.getInstance();
		// Days since Monday: Sunday (1) counts as the week's seventh day.
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + weeks * 7 + day);
		return c.getTime();
	}
}
