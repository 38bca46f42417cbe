package com.dk.mp.core.util;

import android.os.Environment;

public class CoreConstants {

	/** The app's download picture shown on the about page. */
	public static final String APKIMAGE = Environment.getExternalStorageDirectory().getPath() + "/mp/apk.png";
}
