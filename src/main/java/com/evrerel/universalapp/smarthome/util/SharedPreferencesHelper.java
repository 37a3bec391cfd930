/*
 * Hands out one cached PrefsEditor per preference file name, pairing the SharedPreferences with a
 * single Editor created up front. Every put and remove on a PrefsEditor commits at once,
 * synchronously on the calling thread. Getters read the SharedPreferences directly and fall back
 * to the caller's default. The cache is a static map filled under the class lock, so all callers
 * that name the same file share one editor.
 */
package com.evrerel.universalapp.smarthome.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.evrerel.universalapp.app.AppContextHolder;

import java.util.HashMap;

public class SharedPreferencesHelper {

    /**
     * Keyed by file name; this class only adds entries and never evicts them.
     */
    public static HashMap<String, PrefsEditor> cache = new HashMap<String, PrefsEditor>();

    /**
     * The lint suppression covers creating an Editor here without committing it; the commits
     * happen later inside PrefsEditor.
     */
    @SuppressLint("CommitPrefEdits")
    public synchronized static PrefsEditor getPreferences(Context context, String name) {

        // A cache hit returns at once and ignores the context passed in.
        if (cache.get(name) != null) {
            return cache.get(name);
        }
        // With a null context, the application context from AppContextHolder opens the file.
        if (context == null) {
            context = AppContextHolder.getInstance().getAppContext();
        }
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        // This one editor is reused by every later write to the file.
        SharedPreferences.Editor editor = sp.edit();

        PrefsEditor prefsEditor = new PrefsEditor(sp, editor);
        cache.put(name, prefsEditor);
        return prefsEditor;
    }

    public static class PrefsEditor {
        public SharedPreferences.Editor editor;
        public SharedPreferences preferences;

        public PrefsEditor(SharedPreferences preferences, SharedPreferences.Editor editor) {
            this.preferences = preferences;
            this.editor = editor;
        }

        public void remove(String name) {

            // The null guards make a PrefsEditor built without an editor ignore writes instead of
            // throwing.
            if (null == editor) {
                return;
            }
            editor.remove(name);
            // commit writes to disk before returning, so a following read in another process sees
            // the change.
            editor.commit();
        }

        public void putInt(String name, int value) {
            if (null == editor) {
                return;
            }
            editor.putInt(name, value);
            editor.commit();
        }

        public void putString(String name, String value) {
            if (null == editor) {
                return;
            }
            editor.putString(name, value);
            editor.commit();
        }

        public void putBoolean(String name, boolean value) {
            if (null == editor) {
                return;
            }
            editor.putBoolean(name, value);
            editor.commit();
        }

        public int getInt(String name, int defaultValue) {
            if (null == preferences) {
                return defaultValue;
            }
            return preferences.getInt(name, defaultValue);
        }

        public String getString(String name, String defaultValue) {
            if (null == preferences) {
                return defaultValue;
            }
            String value = null;
            // Reading a key stored under another type throws ClassCastException in
            // SharedPreferences; it is caught here and null is returned, not defaultValue.
            try {
                value = preferences.getString(name, defaultValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }

        public boolean getBoolean(String name, boolean defaultValue) {
            if (null == preferences) {
                return defaultValue;
            }
            return preferences.getBoolean(name, defaultValue);
        }
    }
}
