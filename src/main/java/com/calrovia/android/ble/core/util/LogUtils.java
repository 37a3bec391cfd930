package com.calrovia.android.ble.core.util;

import android.util.Log;

/**
 * The SDK's log; info and warnings are written only in debug mode, errors always.
 */
public class LogUtils {
    private static final String TAG = "BleCore";
    private static boolean debug;

    public static void e(Throwable e, String message) {
        Log.e(TAG, String.valueOf(message), e);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        if (debug) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void w(String message) {
        if (debug) {
            Log.w(TAG, String.valueOf(message));
        }
    }
}
