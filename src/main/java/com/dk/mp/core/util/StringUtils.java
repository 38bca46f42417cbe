/*
 * Null counts as empty; a string holding only whitespace counts as not empty.
 */
package com.dk.mp.core.util;

public class StringUtils {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
