package com.v2.proxy.nhe;

public class SharedTokenManager {
    public static String getSharedToken(String arg0) { return null; }
}
