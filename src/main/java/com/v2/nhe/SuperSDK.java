package com.v2.nhe;

/** Product credentials and switches shared by the SDK modules. */
public class SuperSDK {
    private static String productKey;
    private static String productSecret;
    private static boolean enableDirFlow;

    public static String getProductKey() { return productKey; }
    public static String getProductSecret() { return productSecret; }
    public static boolean isEnableDirFlow() { return enableDirFlow; }
    public static void setEnableDirFlow(boolean enable) { enableDirFlow = enable; }
    public static void setProductKey(String key) { productKey = key; }
    public static void setProductSecret(String secret) { productSecret = secret; }
}
