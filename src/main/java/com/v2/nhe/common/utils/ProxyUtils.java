package com.v2.nhe.common.utils;

public class ProxyUtils {
    public static String getMethodSignature(java.lang.reflect.Method arg0) { return null; }
}
