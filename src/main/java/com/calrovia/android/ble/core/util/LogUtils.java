package com.calrovia.android.ble.core.util;

public class LogUtils {
    public static void e(java.lang.Exception arg0, String arg1) {}
    public static void e(String arg0) {}
    public static void i(String arg0) {}
    public static void w(String arg0) {}
}
