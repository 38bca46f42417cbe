/*
 * Writes info-level log lines under the fixed tag mp.
 */
package com.dk.mp.core.util;

import android.util.Log;

public class Logger {

	public static void info(String msg) {
		Log.i("mp", msg);
	}
}
