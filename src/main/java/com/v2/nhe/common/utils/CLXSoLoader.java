package com.v2.nhe.common.utils;

public class CLXSoLoader {
    public static void enableSoLoder(boolean arg0) {}
    public static void loadLibrary(String arg0) {}
}
