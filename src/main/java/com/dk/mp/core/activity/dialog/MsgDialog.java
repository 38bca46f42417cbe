/*
 * Shows a message as a long-duration toast and keeps nothing afterwards.
 */
package com.dk.mp.core.activity.dialog;

import android.content.Context;
import android.widget.Toast;

public class MsgDialog {

	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
