package com.calrovia.android.ble.core.util;

public class Logger {
    public static void i(String arg0) {}
}
