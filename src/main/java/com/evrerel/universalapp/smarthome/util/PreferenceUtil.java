package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string settings kept in the app's shared preferences.
 */
public class PreferenceUtil {

    private static final String NAME = "smarthome_preference";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
