// Stand-in for the carrier one-tap sign-in SDK (com.cmic.sso.sdk, vendor SDK, not served): its preference files.
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpStore {
    private static Context context;

    private SpStore() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    private static SharedPreferences file(String name) {
        if (context == null) {
            throw new IllegalStateException("AuthnHelper.getInstance(context) must come first");
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String defValue) {
        return file(file).getString(key, defValue);
    }

    public static long getLong(String file, String key, long defValue) {
        return file(file).getLong(key, defValue);
    }

    public static void clear(String file) {
        file(file).edit().clear().commit();
    }

    public static Editor edit(String file) {
        return new Editor(file(file).edit());
    }

    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public boolean commit() {
            return editor.commit();
        }
    }
}
