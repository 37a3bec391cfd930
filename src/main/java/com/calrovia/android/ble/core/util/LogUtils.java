package com.calrovia.android.ble.core.util;

public class LogUtils {
    public static void e(Exception e, String message) {
        LogUtils2.e(e, message);
    }

    public static void e(String message) {
        LogUtils2.e(message);
    }

    public static void i(String message) {
        LogUtils2.i(message);
    }

    public static void w(String message) {
        LogUtils2.w(message);
    }
}
