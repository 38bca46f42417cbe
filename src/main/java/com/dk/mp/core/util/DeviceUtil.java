/*
 * Answers device and package queries: network state, with or without a toast, and this app's
 * package name, version code and version name.
 */
package com.dk.mp.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dk.mp.core.R;

public class DeviceUtil {

	/** Whether a network is up; says so in a toast when it is not. */
	public static boolean checkNet(Context context) {
		boolean net = checkNet2(context);
		if (!net) {
			Toast.makeText(context, R.string.net_no, Toast.LENGTH_SHORT).show();
		}
		return net;
	}

	/** Whether a network is up, without a message. */
	public static boolean checkNet2(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; so does a network that is present
		// but not connected.
		return info != null && info.isConnected();
	}

	public static String getPackage(Context context) {
		return context.getPackageName();
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the running app's own package, so the checked exception is
			// rethrown unchecked instead of being turned into a fallback value.
			throw new IllegalStateException(e);
		}
	}
}
