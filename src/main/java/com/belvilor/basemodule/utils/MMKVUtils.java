/*
 * Wraps the MMKV key-value store behind a shared instance, with typed get, put, remove and clear
 * calls on either the default store or a store named by an id. init must run first, because it
 * initializes MMKV and keeps the context used for the preferences import. Every accessor opens its
 * store through getMMKV in multi-process mode. So the encryption and import settings in force at
 * that moment apply to each call, not only the first.
 */
package com.belvilor.basemodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.HashSet;
import java.util.Set;

public class MMKVUtils {

    public Context context;
    /**
     * Read on every getMMKV call; when true, stores are opened with cryptKey, and when false the
     * default store is given a null key.
     */
    public boolean encrypted;
    public String cryptKey;
    /**
     * When true, every store access copies the matching SharedPreferences into MMKV and then
     * clears those preferences.
     */
    public boolean importSharedPrefs;
    public volatile static MMKVUtils instance;
    public static MMKVUtils getInstance(){
        if(instance ==null){
            synchronized (MMKVUtils.class){
                if (instance == null) {
                    instance = new MMKVUtils();
                }
            }
        }
        return instance;
    }
    /**
     * Must be called before any read or write, because MMKV has to be initialized before stores
     * are opened and the saved context is needed to reach SharedPreferences.
     */
    public void init(Context context) {
        this.context = context;
        String root = context.getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(context);
    }

    /**
     * Takes effect on the next getMMKV call, since that is where the flag and key are read.
     */
    public void setEncryption(boolean encryption, String cryptKey) {
        this.encrypted = encryption;
        this.cryptKey = cryptKey;
    }

    public void setImportSharedPrefs(boolean importSharedPrefs) {
        this.importSharedPrefs = importSharedPrefs;
    }


    /**
     * A null or empty id selects the default store and any other id a named store; the crypt key
     * is passed only while encryption is on. For example, getMMKV("user") with encryption off
     * opens the "user" store without a key.
     */
    public MMKV getMMKV(String id) {
        MMKV kv = TextUtils.isEmpty(id) ?
                MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, encrypted ? cryptKey : null)
                : encrypted ? MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE, cryptKey)
                : MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
        if (importSharedPrefs) {
            // The source matches the target: the app's default preferences for the default store,
            // and a private preferences file of the same name for a named store.
            SharedPreferences sp = TextUtils.isEmpty(id) ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences(id, Context.MODE_PRIVATE);
            kv.importFromSharedPreferences(sp);
            // Clearing after the import means the next call finds those keys gone and does not
            // copy them again; apply writes the clearing in the background.
            sp.edit().clear().apply();
        }
        return kv;
    }

    public static void loadLibrary(Context context,String libraryName) {
        ReLinker.loadLibrary(context, libraryName);
    }

    /**
     * Only forwards to loadLibrary, which loads the native library through ReLinker with the given
     * context.
     */
    public static void initLibrary(Context context,String libraryName) {
        loadLibrary(context,libraryName);
    }
    /**
     * A missing key reads as an empty string rather than null.
     */
    public String getString2(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getString(mKey, "");
    }

    public double getDoubleWithDefault(String mKey, double mDefault) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.decodeDouble(mKey, mDefault);
    }

    public String getStringWithDefault(String mKey, String mDefault) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getString(mKey, mDefault);
    }

    public String getStringFromId(String id, String mKey, String mDefault) {
        MMKV mmkv = getMMKV(id);
        return mmkv.getString(mKey, mDefault);
    }

    /**
     * A missing key yields a new empty HashSet, so this fallback never returns null.
     */
    public Set<String> getStringSet2(String key) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getStringSet(key, new HashSet<String>());
    }

    public Set<String> getStringSetFromId(String id, String key, Set<String> valueIfMissing) {
        MMKV mmkv = getMMKV(id);
        return mmkv.getStringSet(key, valueIfMissing);
    }

    public Set<String> getStringSetWithDefault(String key, Set<String> valueIfMissing) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getStringSet(key, valueIfMissing);
    }

    /**
     * The ToId variants open the named store on each call, so with importSharedPrefs on, each
     * write first imports and clears that store's preferences file.
     */
    public void putBooleanToId(String id, String mKey, boolean mValue) {
        MMKV mmkv = getMMKV(id);
        mmkv.putBoolean(mKey, mValue);
    }

    public void putBoolean2(String mKey, boolean mValue) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.putBoolean(mKey, mValue);
    }

    /**
     * Stored with encode; read it back with getBytes or getBytesWithDefault.
     */
    public void putBytes(String mKey, byte[] mValue) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.encode(mKey, mValue);
    }

    public void putDouble(String mKey, double mValue) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.encode(mKey, mValue);
    }

    public void putFloat2(String mKey, float mValue) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.putFloat(mKey, mValue);
    }

    public void putFloatToId(String id, String mKey, float mValue) {
        MMKV mmkv = getMMKV(id);
        mmkv.putFloat(mKey, mValue);
    }

    public void putInt2(String mKey, int mValue) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.putInt(mKey, mValue);
    }

    public void putIntToId(String id, String mKey, int mValue) {
        MMKV mmkv = getMMKV(id);
        mmkv.putInt(mKey, mValue);
    }

    public void putLong2(String mKey, long mValue) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.putLong(mKey, mValue);
    }

    public void putLongToId(String id, String mKey, long mValue) {
        MMKV mmkv = getMMKV(id);
        mmkv.putLong(mKey, mValue);
    }

    public void putString2(String mKey, String mValue) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.putString(mKey, mValue);
    }

    public void putStringToId(String id, String mKey, String mValue) {
        MMKV mmkv = getMMKV(id);
        mmkv.putString(mKey, mValue);
    }

    public void putStringSetToId(String id, String key, Set<String> values) {
        MMKV mmkv = getMMKV(id);
        mmkv.putStringSet(key, values);
    }

    public void putStringSet2(String key, Set<String> values) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.putStringSet(key, values);
    }

    public void remove2(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.remove(mKey);
    }

    public void removeFromId(String id, String mKey) {
        MMKV mmkv = getMMKV(id);
        mmkv.remove(mKey);
    }

    public void setLogLevel(MMKVLogLevel level) {
        MMKV.setLogLevel(level);
    }

    /**
     * Removes every key in the default store, not a single entry; clearId does the same for a
     * named store.
     */
    public void clear2() {
        MMKV mmkv = getDefaultMMKV();
        mmkv.clear();
    }

    public void clearId(String id) {
        MMKV mmkv = getMMKV(id);
        mmkv.clear();
    }

    public boolean contains2(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.contains(mKey);
    }

    public boolean containsInId(String id, String mKey) {
        MMKV mmkv = getMMKV(id);
        return mmkv.contains(mKey);
    }

    /**
     * The getters without a default fall back to false, 0f, 0 and 0, so a stored false or zero
     * cannot be told apart from a missing key; use contains2 to tell them apart.
     */
    public boolean getBoolean2(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getBoolean(mKey, false);
    }

    public boolean getBooleanFromId(String id, String mKey, boolean mDefault) {
        MMKV mmkv = getMMKV(id);
        return mmkv.getBoolean(mKey, mDefault);
    }

    public boolean getBooleanWithDefault(String mKey, boolean mDefault) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getBoolean(mKey, mDefault);
    }

    /**
     * No fallback is passed here, so a missing key gives MMKV's own default for bytes.
     */
    public byte[] getBytes(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.decodeBytes(mKey);
    }

    public byte[] getBytesFromId(String id, String mKey, byte[] mDefault) {
        MMKV mmkv = getMMKV(id);
        return mmkv.decodeBytes(mKey, mDefault);
    }

    public byte[] getBytesWithDefault(String mKey, byte[] defaultValue) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.decodeBytes(mKey, defaultValue);
    }

    /**
     * Like getBytes, this relies on MMKV's own default when the key is missing.
     */
    public double getDouble(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.decodeDouble(mKey);
    }

    public double getDoubleFromId(String id, String mKey, double mDefault) {
        MMKV mmkv = getMMKV(id);
        return mmkv.decodeDouble(mKey, mDefault);
    }

    public float getFloat2(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getFloat(mKey, 0f);
    }

    public float getFloatWithDefault(String mKey, float mDefault) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getFloat(mKey, mDefault);
    }

    public float getFloatFromId(String id, String mKey, float mDefault) {
        MMKV mmkv = getMMKV(id);
        return mmkv.getFloat(mKey, mDefault);
    }

    public int getInt2(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getInt(mKey, 0);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getInt(key, defaultValue);
    }

    public int getIntFromId(String id, String key, int defaultValue) {
        MMKV mmkv = getMMKV(id);
        return mmkv.getInt(key, defaultValue);
    }

    public long getLong2(String mKey) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getLong(mKey, 0);
    }

    public long getLongWithDefault(String key, long defaultValue) {
        MMKV mmkv = getDefaultMMKV();
        return mmkv.getLong(key, defaultValue);
    }

    public long getLongFromId(String id, String key, long defaultValue) {
        MMKV mmkv = getMMKV(id);
        return mmkv.getLong(key, defaultValue);
    }

    /**
     * Null takes the empty-id branch of getMMKV, so both the default store and the default
     * preferences are used.
     */
    public MMKV getDefaultMMKV() {
        return getMMKV(null);
    }
}
