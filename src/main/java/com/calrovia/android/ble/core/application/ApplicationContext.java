package com.calrovia.android.ble.core.application;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application context and the parameters given to the SDK at init.
 */
public class ApplicationContext {
    public static Context context;
    private static final Map<String, String> params = new ConcurrentHashMap<>();

    public static String getParams(String key) {
        return params.get(key);
    }

    public static void putParams(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }
}
