package com.calrovia.android.ble.core.util;

public class Logger {
    public static void i(String message) {
        LogUtils.i(message);
    }
}
