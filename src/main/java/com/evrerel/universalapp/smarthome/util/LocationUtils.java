/*
 * Reads the secure location mode setting and reports whether it is anything other than off.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.provider.Settings;

public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        int mode = 0;
        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting counts as location disabled.
            return false;
        }
        return (mode != Settings.Secure.LOCATION_MODE_OFF);
    }

}
