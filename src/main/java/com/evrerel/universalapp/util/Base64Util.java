package com.evrerel.universalapp.util;

import android.util.Base64;

/**
 * Base64 with android.util.Base64's flags.
 */
public class Base64Util {

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
