package com.dk.mp.core.util;

import java.util.Calendar;

public class TimeUtils {

	public static int getNowyear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
