package com.v2.nhe.common.utils;

public class MD5Utils {
    public static String md5(String arg0) { return null; }
}
