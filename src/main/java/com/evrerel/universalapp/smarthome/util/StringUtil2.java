package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the add-device flows: the account that already bound a device, as the cloud or
 * the camera platform reports it, ready for the already-bound page.
 */
public final class StringUtil2 {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private StringUtil2() {
    }

    public static boolean isValid(String text) {
        return com.evrerel.universalapp.util.StringUtil2.isValid(text);
    }

    /** The first 11-digit mobile number in the text, or the trimmed text when it holds none. */
    public static String extractPhone(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        Matcher matcher = MOBILE.matcher(message);
        return matcher.find() ? matcher.group() : message.trim();
    }

    /** A mobile number with its middle four digits hidden ("138****8000"); other text stays. */
    public static String maskMobile(String mobile) {
        return MobileMaskUtil.maskMobile(mobile);
    }
}
