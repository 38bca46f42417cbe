/*
 * Stand-in for the JPush SDK (not served): the push service itself is not rebuilt. It keeps only
 * whether push is stopped, so the app's switch has an effect to read.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean stopped;

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
