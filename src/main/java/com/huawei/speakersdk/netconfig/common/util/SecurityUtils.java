package com.huawei.speakersdk.netconfig.common.util;

public class SecurityUtils {
    public static void closeQuietly(java.io.InputStream arg0) {}
    public static byte[] generateRandomBytes(int arg0) { return null; }
    public static Object generateRandomString(int arg0) { return null; }
}
