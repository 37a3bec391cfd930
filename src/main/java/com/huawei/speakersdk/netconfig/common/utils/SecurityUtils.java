package com.huawei.speakersdk.netconfig.common.utils;

public class SecurityUtils {
    public static String appendParams(String arg0, org.json.JSONObject arg1) { return null; }
}
