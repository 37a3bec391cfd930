package com.calrovia.android.ble.core.util;

public class DateUtils {
    public static int getCurrentDay() { return 0; }
    public static int getCurrentHour() { return 0; }
    public static int getCurrentMin() { return 0; }
    public static int getCurrentMonth() { return 0; }
    public static int getCurrentSecond() { return 0; }
    public static Object getCurrentTimezoneOffset() { return null; }
    public static int getCurrentYear() { return 0; }
    public static String getTimezoneCode(Object arg0) { return null; }
    public static byte[] getUTCbytes() { return null; }
}
