// Stand-in for the BelviLor AllPlayer native media library (libs not served): loading and init only.
package com.belvilor.allplayer;

import android.content.Context;

/**
 * The native player's entry: no native code is loaded here; init keeps the cache folder.
 */
public final class AllPlayerJni {

    private static boolean sLoaded;
    private static String sCachePath;

    private AllPlayerJni() {
    }

    public static synchronized void loadLibrariesOnce(Object libLoader, Context context) {
        sLoaded = true;
    }

    public static synchronized void init(String cachePath, int logLevel) {
        if (!sLoaded) {
            throw new IllegalStateException("loadLibrariesOnce must run first");
        }
        sCachePath = cachePath;
    }
}
