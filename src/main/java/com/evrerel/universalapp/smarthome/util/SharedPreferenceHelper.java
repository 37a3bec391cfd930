package com.evrerel.universalapp.smarthome.util;

import android.content.Context;

/**
 * A named preference file read and written by key: the same store as PreferenceStore.
 */
public class SharedPreferenceHelper extends PreferenceStore {

    public SharedPreferenceHelper(Context context, String preferenceStoreKey) {
        super(context, preferenceStoreKey);
    }
}
