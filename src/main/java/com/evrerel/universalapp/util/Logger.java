package com.evrerel.universalapp.util;

/**
 * The same tagged logger as Logger2, under the name some screens use.
 */
public class Logger extends Logger2 {

    protected Logger(String tag) {
        super(tag);
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }
}
