/*
 * Stand-in for the Umeng analytics SDK (not served): the analytics service is not rebuilt; every
 * call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
