package com.v2.nhe.common.utils;

public class TimeZoneUtils {
    public static String splitTimezoneContinentPlace(android.content.Context arg0, String arg1) { return null; }
}
