package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

/**
 * How mobile numbers are shown in contact lists.
 */
public final class MobileMaskUtil {

    private MobileMaskUtil() {
    }

    /** An 11-digit mobile number in 3-4-4 groups, e.g. "13800138000" gives "138 0013 8000"; other text stays. */
    public static String format(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    /** The middle four digits of an 11-digit mobile number hidden, e.g. "138****8000"; other text stays. */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
