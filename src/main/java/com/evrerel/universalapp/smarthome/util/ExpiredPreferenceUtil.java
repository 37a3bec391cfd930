/*
 * Stores per-user values in the "expired_shared_preferences" file as JSON records that carry an
 * "expired" timestamp and a "value", and reads them back according to the type of a default
 * supplied by the caller. Each key gets the current user's pass ID appended, so get, getWithExpiry
 * and remove only reach entries of the user logged in at call time. get hides an expired record
 * behind the default, while getWithExpiry returns the stored value together with an expired flag.
 * String values are stored encrypted and pass through CipherHelper.decrypt on read. Removal goes
 * through EditorCompat, which prefers the asynchronous apply.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.model.ExpiredObject;
import com.evrerel.universalapp.util.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ExpiredPreferenceUtil {

    public static Logger2 log = Logger2.getLogger("ExpiredSharedPreference");

    public static Object get(Context activity, String key, Object defValue) {

        // The pass ID suffix maps one key to a separate entry per user; if the ID differs between
        // a write and a read, the read misses and falls back to the default.
        String shareKey = key + UserInfo2.getInstance().getPassId();

        SharedPreferences preferences = activity.getSharedPreferences("expired_shared_preferences",
                Context.MODE_PRIVATE);
        String json = preferences.getString(shareKey, "");

        // An absent key reads as "", which skips straight to returning defValue.
        if (!TextUtils.isEmpty(json)) {
            JSONObject values = JSON.parseObject(json);
            long expired = values.getLong("expired");

            log.debug("sp get key " + shareKey + "  value " + values);
            // An "expired" of 0 means the record never expires; any other value is a millisecond
            // timestamp compared with now. Keys starting with "key_zdk_user_id" are returned even
            // after their time has passed.
            if (expired != 0 && expired < System.currentTimeMillis() && !shareKey.startsWith("key_zdk_user_id")) {
                // expired
                log.debug("sp expired");
                return defValue;
            } else {
                //noinspection ConstantConditions
                if ((defValue instanceof String)) {
                    // A String default means the stored value is ciphertext: a non-empty one is
                    // decrypted, and an empty or missing one gives "". If decryption throws, the
                    // trace is printed and control falls out to the final return defValue.
                    try {
                        String encrypted = values.getString("value");
                        if (!TextUtils.isEmpty(encrypted)) {
                            String decrypted = CipherHelper.decrypt(encrypted);
                            return decrypted;
                        }
                        return "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (defValue instanceof Integer) {
                    return values.getInteger("value");
                } else if (defValue instanceof Boolean) {
                    return values.getBoolean("value");
                } else if (defValue instanceof Float) {
                    return values.getFloat("value");
                } else if (defValue instanceof Long) {
                    return values.getLong("value");
                } else {
                    // A default of any type other than String, Integer, Boolean, Float or Long,
                    // including null, gives null rather than the default.
                    return null;
                }
            }
        }
        return defValue;

    }

    public static void remove(Context activity, String key) {

        String shareKey = key + UserInfo2.getInstance().getPassId();

        SharedPreferences preferences = activity.getSharedPreferences("expired_shared_preferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(shareKey);
        // The removal is written through EditorCompat, so it may reach disk after this method
        // returns.
        EditorCompat.applyEditor(editor);
    }

    /**
     * Looks up SharedPreferences.Editor.apply by reflection once, when the class loads, and uses
     * it when it is present; commit is the fallback.
     */
    public static class EditorCompat {
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
                // On a platform without apply, the field stays null and every write uses commit.
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // Reached when apply is missing or its reflective call throws; commit then writes
            // synchronously, so the edit is still saved.
            editor.commit();
        }
    }

    public static ExpiredObject getWithExpiry(Context activity, String key, Object defValue) {

        String shareKey = key + UserInfo2.getInstance().getPassId();

        SharedPreferences preferences = activity.getSharedPreferences("expired_shared_preferences",
                Context.MODE_PRIVATE);
        String json = preferences.getString(shareKey, "");

        if (!TextUtils.isEmpty(json)) {
            JSONObject values = JSON.parseObject(json);
            long expired = values.getLong("expired");

            boolean expiredBoolean = false;
            // Unlike get, no key is exempt here, so a "key_zdk_user_id" record past its time is
            // reported as expired.
            if (expired != 0 && expired < System.currentTimeMillis() ) {
                expiredBoolean = true;
                // expired
                log.debug("sp expired");
            }

            //noinspection ConstantConditions
            if ((defValue instanceof String)) {
                // A decryption failure falls through to the final return, which reports the
                // default as expired.
                try {
                    String encrypted = values.getString("value");
                    if (!TextUtils.isEmpty(encrypted)) {
                        String decrypted = CipherHelper.decrypt(encrypted);
                        return new ExpiredObject(expiredBoolean, decrypted);
                    }
                    return new ExpiredObject(expiredBoolean, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (defValue instanceof Integer) {
                return new ExpiredObject(expiredBoolean, values.getInteger("value"));
            } else if (defValue instanceof Boolean) {
                return new ExpiredObject(expiredBoolean,values.getBoolean("value"));
            } else if (defValue instanceof Float) {
                return new ExpiredObject(expiredBoolean,values.getFloat("value"));
            } else if (defValue instanceof Long) {
                return new ExpiredObject(expiredBoolean,values.getLong("value"));
            } else {
                // Unsupported default types, including null, return null instead of an
                // ExpiredObject.
                return null;
            }
        }

        // A missing record counts as expired and carries defValue; for example, getWithExpiry(ctx,
        // "k", 0) on an empty file gives expired true with value 0.
        return new ExpiredObject(true,defValue);
    }

}
