package com.evrerel.universalapp.util;

import android.util.Log;

/**
 * A logger bound to a tag. The static factories (getLogger, create, forTag, tag, withTag, e) all
 * give the logger of the tag; the instance methods write one line to the platform log at the
 * level their name says.
 */
public class Logger2 {

    private final String tag;

    private Logger2(String tag) {
        this.tag = tag == null ? "Logger2" : tag;
    }

    public static Logger2 getLogger(String tag) {
        return new Logger2(tag);
    }

    public static Logger2 create(String tag) {
        return getLogger(tag);
    }

    public static Logger2 forTag(String tag) {
        return getLogger(tag);
    }

    public static Logger2 tag(String tag) {
        return getLogger(tag);
    }

    public static Logger2 withTag(String tag) {
        return getLogger(tag);
    }

    public static Logger2 e(String tag) {
        return getLogger(tag);
    }

    public String getTag() {
        return tag;
    }

    public void verbose(String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void debug(String msg) {
        d(msg);
    }

    public void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        i(msg);
    }

    public void log(String msg) {
        i(msg);
    }

    public void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
