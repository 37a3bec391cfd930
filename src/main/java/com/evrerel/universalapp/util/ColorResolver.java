package com.evrerel.universalapp.util;

import android.content.res.Resources;
import android.os.Build;

/**
 * Reads a colour resource on every API level.
 */
public class ColorResolver {

    @SuppressWarnings("deprecation")
    public static int getColor(Resources resources, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(colorRes, null);
        }
        return resources.getColor(colorRes);
    }
}
