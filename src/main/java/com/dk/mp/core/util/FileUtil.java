/*
 * Prunes files by age from the picture folder kept under the app's own cache directory.
 */
package com.dk.mp.core.util;

import com.dk.mp.core.entity.MpApplication;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class FileUtil {

	/** Deletes the cached pictures older than the given number of days. */
	public static void delete(int days) {
		File dir = StorageUtils.getOwnCacheDirectory(MpApplication.instance,
				DeviceUtil.getPackage(MpApplication.instance) + "/pic");
		// Example: days 7 gives now minus 604,800,000 ms; the 24L keeps the product in long
		// arithmetic.
		long before = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && f.lastModified() < before) {
					f.delete();
				}
			}
		}
	}
}
