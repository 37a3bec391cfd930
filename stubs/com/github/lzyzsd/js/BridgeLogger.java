// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): the bridge's debug log switch.
package com.github.lzyzsd.js;

import android.util.Log;

public final class BridgeLogger {
    private static final String TAG = "JsBridge";
    private static volatile boolean debugAble;

    private BridgeLogger() {
    }

    public static void setDebugAble(boolean enable) {
        debugAble = enable;
    }

    static void d(String message) {
        if (debugAble) {
            Log.d(TAG, message);
        }
    }

    static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
