/*
 * Switches push delivery on or off through the push library; any status other than 1 stops it.
 */
package com.dk.mp.core.activity.message.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushUtil {

	/** 1 resumes push, 0 stops it. */
	public static void setStatus(Context context, int status) {
		if (status == 1) {
			JPushInterface.resumePush(context);
		} else {
			JPushInterface.stopPush(context);
		}
	}
}
