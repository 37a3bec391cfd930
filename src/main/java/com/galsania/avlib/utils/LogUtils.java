package com.galsania.avlib.utils;

public class LogUtils {
    public static void debug(Object arg0) {}
    public static void debug(String arg0, Object arg1) {}
    public static void debug(String arg0, String arg1, long arg2) {}
    public static void error(String arg0) {}
    public static void error(String arg0, Object arg1) {}
    public static void exception(java.lang.Exception arg0) {}
    public static void info(String arg0) {}
    public static void setIsShowLog(boolean arg0) {}
}
