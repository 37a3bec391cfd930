/*
 * Sends info, debug and error messages to a Logger2 logger named by the shared tag. Null messages
 * are dropped, and so is every message while the static enabled switch is off.
 */
package com.evrerel.universalapp.smarthome.bluetooth.utils;

import com.evrerel.universalapp.util.Logger2;

public final class BleLogger {

    /**
     * Public and mutable, so a new value applies to every later call.
     */
    public static String tag = "FastBle";
    public static boolean enabled = true;


    public static void logInfo(String infoMsg) {
        if (enabled && infoMsg != null) {
            Logger2.getLogger(tag).info(infoMsg);
        }
    }

    public static void logDebug(String debugMsg) {
        if (enabled && debugMsg != null) {
            Logger2.getLogger(tag).debug(debugMsg);
        }
    }

    public static void logError(String errorMsg) {
        if (enabled && errorMsg != null) {
            Logger2.getLogger(tag).error(errorMsg);
        }
    }
}
