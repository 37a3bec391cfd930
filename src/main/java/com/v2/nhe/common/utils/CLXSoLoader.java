package com.v2.nhe.common.utils;

import com.v2.nhe.common.CLLog;

/**
 * Loads the SDK's native libraries. A library that cannot be loaded is logged, so the Java side
 * still starts; its native calls then fail.
 */
public class CLXSoLoader {

    private static final String TAG = "CLXSoLoader";
    private static boolean soLoaderEnabled;

    public static void enableSoLoder(boolean enable) {
        soLoaderEnabled = enable;
    }

    public static void loadLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError | SecurityException e) {
            CLLog.w(TAG, String.format("load %s failed (so loader %s): %s", name, soLoaderEnabled, e.getMessage()));
        }
    }
}
