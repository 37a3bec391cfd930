package com.evrerel.universalapp.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * String helpers of the SDK.
 */
public class StringUtil2 {

    /** Base64 (URL-safe, one line) of the UTF-8 text, for use as one path segment. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** True for a text with something besides blanks; false for null, empty, blank or "null". */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
    }
}
