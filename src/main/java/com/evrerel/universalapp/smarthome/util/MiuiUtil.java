package com.evrerel.universalapp.smarthome.util;

import android.os.Build;

/**
 * Whether the phone runs MIUI (its Wi-Fi settings and permissions behave differently).
 */
public class MiuiUtil {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
