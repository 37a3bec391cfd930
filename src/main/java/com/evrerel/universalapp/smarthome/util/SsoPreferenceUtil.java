/*
 * Reads, writes and removes string values in the "comcmccsso1" preference file, storing each under
 * the key that KeyEncoder.encode produces from the caller's key. An empty key short-circuits each
 * method: getString returns defValue and the other two do nothing. All three methods synchronize
 * on the class, and writes use apply, so they return before the data reaches disk.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SsoPreferenceUtil {

    public static synchronized String getString(Context activity, String shareKey, String defValue) {
        if (shareKey.isEmpty(  )) {
            return defValue;
        }
        SharedPreferences preferences = activity.getSharedPreferences("comcmccsso1",
                Context.MODE_PRIVATE);
        // The same encoding is applied on read, write and removal, so all three address one stored
        // entry.
        String trueKey = KeyEncoder.encode(shareKey);
        String decryptedValue = preferences.getString(trueKey, defValue);
        return decryptedValue;
    }

    public static synchronized void remove(Context activity, String shareKey) {

        if (shareKey.isEmpty()) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("comcmccsso1",
                Context.MODE_PRIVATE);

        String trueKey = KeyEncoder.encode(shareKey);
        preferences.edit().remove(trueKey).apply();
    }

    public static synchronized void putString(Context context, String shareKey, String value) {

        if (shareKey.isEmpty()) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("comcmccsso1",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        String trueKey = KeyEncoder.encode(shareKey);
        editor.putString(trueKey, value);
        editor.apply();
    }

}
