package com.huawei.speakersdk.netconfig.common.utils;

public class SecureStorage {
    public static String decrypt(String arg0, Object arg1, android.content.Context arg2) { return null; }
    public static Object encrypt(String arg0, String arg1, android.app.Activity arg2) { return null; }
}
