/*
 * Wraps one private SharedPreferences file named by the caller. A single editor is created in the
 * constructor and reused by every put and remove, and each of these commits synchronously. Values
 * are read and written by their runtime type. String values pass through CipherHelper.encrypt on
 * write and CipherHelper.decrypt on read.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PreferenceStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public PreferenceStore(Context context, String preferenceStoreKey) {
        preferences = context.getSharedPreferences(preferenceStoreKey, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    /**
     * get
     * @param key key
     * @param defValue 默认值
     * @return 值
     */
    public Object get(String key, Object defValue) {
        if (defValue instanceof String) {
            // When the key is absent, the default string itself is handed to decrypt.
            return CipherHelper.decrypt(preferences.getString(key, (String) defValue));
        } else if (defValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return preferences.getLong(key, (Long) defValue);
        }
        // A null default or an unsupported default type reads the raw stored string, without
        // decrypt and with null as the default. This is how values saved by put's toString branch
        // come back.
        return preferences.getString(key, null);
    }

    /**
     * remove
     * @param preferenceKey key
     */
    public void remove(String preferenceKey) {
        editor.remove(preferenceKey);
        editor.commit();
    }

    public void put(String preferenceKey, Object serializableObject) {


        if (serializableObject instanceof String) {
            editor.putString(preferenceKey, CipherHelper.encrypt((String) serializableObject));
        } else if (serializableObject instanceof Integer) {
            editor.putInt(preferenceKey, (Integer) serializableObject);
        } else if (serializableObject instanceof Boolean) {
            editor.putBoolean(preferenceKey, (Boolean) serializableObject);
        } else if (serializableObject instanceof Float) {
            editor.putFloat(preferenceKey, (Float) serializableObject);
        } else if (serializableObject instanceof Long) {
            editor.putLong(preferenceKey, (Long) serializableObject);
        } else {
            // Any other type is stored as its plain toString text, unencrypted. A null value is
            // passed on as null.
            editor.putString(preferenceKey, serializableObject == null ? null : serializableObject.toString());
        }
        editor.commit();

    }

}
