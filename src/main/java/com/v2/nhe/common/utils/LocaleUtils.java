package com.v2.nhe.common.utils;

public class LocaleUtils {
    public static String getLocale() { return null; }
    public static String getLocale(boolean arg0) { return null; }
    public static void setIsDomestic(boolean arg0) {}
}
