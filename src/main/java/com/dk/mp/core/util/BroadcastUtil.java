/*
 * Sends and receives app-wide intents keyed only by an action string, with no extras attached.
 */
package com.dk.mp.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * App-wide broadcasts by action name. Receivers are registered on the application context, so
 * they are unregistered through it too.
 */
public class BroadcastUtil {

	public static void sendBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
		registerReceiver(context, receiver, new String[]{action});
	}

	/**
	 * Every action goes into one filter, so one receiver gets any of them; an empty array gives a
	 * filter that matches no action.
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, String[] actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		// The application context outlives the calling activity, so the receiver stays registered
		// until unregisterReceiver removes it.
		context.getApplicationContext().registerReceiver(receiver, filter);
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		context.getApplicationContext().unregisterReceiver(receiver);
	}
}
