package com.calrovia.android.ble.core.application;

public class ApplicationContext {
    public static android.content.Context context;
    public static long getParams(String arg0) { return 0; }
    public static void putParams(String arg0, String arg1) {}
}
