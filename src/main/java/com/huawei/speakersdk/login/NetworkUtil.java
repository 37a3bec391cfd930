package com.huawei.speakersdk.login;

public class NetworkUtil {
    public static boolean isNetworkAvailable(android.content.Context arg0) { return false; }
}
