package com.calrovia.android.ble.core.ancs.util;

public class WechatUtils {
    public static int getNewWechatCount(String arg0) { return 0; }
    public static String getWechatContentTitle(String arg0, String arg1) { return null; }
}
