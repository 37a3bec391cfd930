package com.calrovia.android.ble.core.util;

public class HttpUtils {
    public static javax.net.ssl.HttpsURLConnection createPostConnection(String arg0) { return null; }
    public static String getResponseBody(javax.net.ssl.HttpsURLConnection arg0) { return null; }
    public static void setRequestBody(javax.net.ssl.HttpsURLConnection arg0, org.json.JSONObject arg1) {}
}
