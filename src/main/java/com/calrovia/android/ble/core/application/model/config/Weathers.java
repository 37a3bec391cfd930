package com.calrovia.android.ble.core.application.model.config;

public class Weathers {
    public static T fromJSONObject(org.json.JSONObject arg0) { return null; }
}
