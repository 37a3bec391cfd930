package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The height of the system navigation bar (0 when the device shows none).
 */
public class NavigationBarUtil {

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int shown = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (shown > 0 && !res.getBoolean(shown)) {
            return 0;
        }
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
