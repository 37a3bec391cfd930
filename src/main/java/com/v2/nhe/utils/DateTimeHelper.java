package com.v2.nhe.utils;

public class DateTimeHelper {
    public static Object formatTimeShort() { return null; }
    public static Long getDayEndMark(long arg0) { return null; }
    public static long getDayStartMark(long arg0) { return 0; }
}
