package com.huawei.speakersdk.netconfig.util.security;

public class SecureStorage {
    public static void decryptValue(String arg0, String arg1, android.app.Activity arg2) {}
    public static Object encryptValue(String arg0, String arg1, android.app.Activity arg2) { return null; }
}
