package com.v2.nhe.common.utils;

public class DESEncryptUtil {
    public static String encrypt(String arg0) { return null; }
}
