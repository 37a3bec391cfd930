/*
 * Loads the native libraries in a fixed order on whichever thread runs this task, then logs how
 * long that took. SoLoader is set up with the application context first, and each name then goes
 * through HemuEngine.loadLibrary.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.engine;

import android.content.Context;

import com.evrerel.universalapp.util.Logger2;
import com.facebook.soloader.SoLoader;

final class InitSoTask implements Runnable {
    public final Context context;

    public InitSoTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // This must come before any load; passing the application context avoids holding on to an
        // activity.
        SoLoader.init(context.getApplicationContext(), false);
        long s = System.currentTimeMillis();
        // Each load goes through loadSoLibrary, which prints an Exception and carries on, so the
        // later libraries are still attempted.
        HemuEngine.loadLibrary("mv3_jni_4.0");
        HemuEngine.loadLibrary("tcpbuffer");
        HemuEngine.loadLibrary("mv3_platform");
        HemuEngine.loadLibrary("mv3_common");
        HemuEngine.loadLibrary("crypto.so");
        HemuEngine.loadLibrary("gnustl_shared");
        HemuEngine.loadLibrary("protobuf");
        HemuEngine.loadLibrary("ssl.so");
        HemuEngine.loadLibrary("audiobuffer");
        HemuEngine.loadLibrary("tcpbuffer");
        HemuEngine.loadLibrary("mv3_platform");
        HemuEngine.loadLibrary("mv3_common");
        HemuEngine.loadLibrary("crypto.so");
        HemuEngine.loadLibrary("gnustl_shared");
        HemuEngine.loadLibrary("protobuf");
        HemuEngine.loadLibrary("ssl.so");
        HemuEngine.loadLibrary("audiobuffer");
        HemuEngine.loadLibrary("tcpbuffer");
        HemuEngine.loadLibrary("mv3_sourceparser");
        HemuEngine.loadLibrary("mv3_mpplat");
        HemuEngine.loadLibrary("mv3_playerbase");
        HemuEngine.loadLibrary("mv3_rtplayer");
        HemuEngine.loadLibrary("mv3_playerutils");
        HemuEngine.loadLibrary("ESD");
        long y = System.currentTimeMillis();
        // Logs the elapsed wall-clock time in milliseconds.
        Logger2.getLogger("initSoLoad").debug("initSoLoad_end-initSoLoad_start=" + (y - s));
    }
}
