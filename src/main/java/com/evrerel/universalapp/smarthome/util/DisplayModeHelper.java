package com.evrerel.universalapp.smarthome.util;

import android.content.Context;

/**
 * The display (experience) mode of the device pages, where changing data is not offered.
 */
public class DisplayModeHelper {

    /** Tells the user the function is not available in display mode. */
    public static void showDisplayModeTip(Context context) {
        if (context != null) {
            SmartHomeUtil.showExperienceModeUnsupported(context);
        }
    }
}
