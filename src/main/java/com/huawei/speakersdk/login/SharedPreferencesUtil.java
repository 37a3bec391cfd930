package com.huawei.speakersdk.login;

public class SharedPreferencesUtil {
    public static String getPreference(Object arg0, String arg1, Object arg2) { return null; }
    public static void putPreference(Object arg0, String arg1, Object arg2) {}
}
