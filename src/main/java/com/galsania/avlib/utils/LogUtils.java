package com.galsania.avlib.utils;

import android.util.Log;

/**
 * Logging of the media library under the tag "avlib", shown only while enabled.
 */
public class LogUtils {

    private static final String TAG = "avlib";
    private static volatile boolean isShowLog;

    public static void setIsShowLog(boolean show) {
        isShowLog = show;
    }

    public static void debug(Object msg) {
        if (isShowLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String tag, Object msg) {
        if (isShowLog) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    /** With the time the step took, in ms since startTime. */
    public static void debug(String tag, String msg, long startTime) {
        if (isShowLog) {
            Log.d(TAG, tag + ": " + msg + " (" + (System.currentTimeMillis() - startTime) + " ms)");
        }
    }

    public static void info(String msg) {
        if (isShowLog) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, Object msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void exception(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
