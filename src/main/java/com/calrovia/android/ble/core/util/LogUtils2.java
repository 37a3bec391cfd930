package com.calrovia.android.ble.core.util;

public class LogUtils2 {
    public static void e(Object arg0, String arg1) {}
    public static void e(String arg0) {}
    public static void i(String arg0) {}
    public static void setDebug(boolean arg0) {}
    public static void w(String arg0) {}
}
