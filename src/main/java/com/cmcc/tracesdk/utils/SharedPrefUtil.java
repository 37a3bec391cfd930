/*
 * Thin wrapper over SharedPreferences files opened in private mode. load returns the named file,
 * or null when the context or file name is null. Both save methods write string values through
 * load and do nothing when it gave null.
 */
package com.cmcc.tracesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcc.tracesdk.log.SDKLogger;

import java.util.Map;

public class SharedPrefUtil {

    private static final String TAG = SharedPrefUtil.class.getSimpleName();

    public static SharedPreferences load(Context context, String file) {

        SharedPreferences pref = null;

        if (context != null && file != null) {

            pref = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            if (pref == null) {
                SDKLogger.w(TAG, "pref is null for file:" + file);
            }

        } else {
            SDKLogger.e(TAG, "Cannot load pref because Context or file is null.");
        }

        return pref;
    }

    public static void save(Context context, String file, String key, String value) {

        SharedPreferences pref = load(context, file);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            // commit writes synchronously and blocks until the values are stored; its success
            // result is ignored.
            editor.commit();
        }
    }

    public static void save(Context context, String file, Map<String, String> map) {

        SharedPreferences pref = load(context, file);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            // All entries go into one editor and one commit, so the whole map is written together,
            // and an entry for an existing key replaces its value.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.commit();
        }
    }

    // 删除某个sp文件
    public static void delete(Context context, String file) {
        if (context != null && file != null) {
            context.deleteSharedPreferences(file);
        }
    }


}
