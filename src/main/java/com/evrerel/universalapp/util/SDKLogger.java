package com.evrerel.universalapp.util;

public class SDKLogger {
    public static void printSdkLog(String arg0, String arg1, int arg2) {}
}
