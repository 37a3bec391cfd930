// Stand-in for the carrier one-tap sign-in SDK (com.cmic.sso.sdk, vendor SDK, not served): its log.
package com.cmic.sso.sdk.utils;

import android.util.Log;

public final class SdkLog {
    private static boolean debug;

    private SdkLog() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
