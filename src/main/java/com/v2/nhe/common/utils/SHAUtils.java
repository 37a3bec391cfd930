package com.v2.nhe.common.utils;

public class SHAUtils {
    public static String generateSign(String arg0, String arg1, String arg2, String arg3, String arg4) { return null; }
}
