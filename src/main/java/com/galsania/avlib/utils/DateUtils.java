package com.galsania.avlib.utils;

public class DateUtils {
    public static long getStringToDate(Object arg0, String arg1) { return 0; }
}
