package com.huawei.speakersdk.login;

import android.content.Context;

/**
 * The SDK's own preferences file.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "speaker_sdk";

    public static String getPreference(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putPreference(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
