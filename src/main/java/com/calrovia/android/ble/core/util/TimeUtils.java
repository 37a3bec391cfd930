package com.calrovia.android.ble.core.util;

public class TimeUtils {
    public static Object getTimeZone() { return null; }
    public static Object getUtcBytes() { return null; }
}
