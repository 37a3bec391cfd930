package com.evrerel.universalapp.util;

import android.util.Log;

/**
 * Tagged logger of the SDK: each instance writes to logcat under its tag. Debug and verbose lines
 * are written only while logging is enabled (SDKConfiguration.setDebugable).
 */
public class Logger2 {

    /** Turned on by SDKInitializer from the configuration's debug flag. */
    public static volatile boolean enabled = true;

    private final String tag;

    protected Logger2(String tag) {
        this.tag = tag == null ? "Logger2" : tag;
    }

    public static Logger2 getLogger(String tag) {
        return new Logger2(tag);
    }

    public static Logger2 forTag(String tag) {
        return getLogger(tag);
    }

    public static Logger2 create(String tag) {
        return getLogger(tag);
    }

    public static Logger2 withTag(String tag) {
        return getLogger(tag);
    }

    public static Logger2 tag(String tag) {
        return getLogger(tag);
    }

    /** Logs an error line under the default tag. */
    public static void e(Object msg) {
        Log.e("Logger2", String.valueOf(msg));
    }

    public String getTag() {
        return tag;
    }

    public void verbose(Object msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public void v(Object msg) {
        verbose(msg);
    }

    public void debug(Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void d(Object msg) {
        debug(msg);
    }

    public void log(Object msg) {
        debug(msg);
    }

    public void info(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void i(Object msg) {
        info(msg);
    }

    public void warn(Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void w(Object msg) {
        warn(msg);
    }

    public void error(Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(Object msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public void exception(Throwable t) {
        Log.e(tag, t == null ? "null" : String.valueOf(t.getMessage()), t);
    }

    public void logThrowable(Throwable t) {
        exception(t);
    }
}
