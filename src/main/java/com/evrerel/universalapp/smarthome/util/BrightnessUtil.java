package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of one page, 0-255: read from the page's window when it has set one, else from
 * the system setting; set on the page's window only (the system setting stays as it is).
 */
public class BrightnessUtil {

    private static final int MAX = 255;

    public static int getBrightness(Activity activity) {
        if (activity == null) {
            return 0;
        }
        float own = activity.getWindow().getAttributes().screenBrightness;
        if (own >= 0) {
            return Math.round(own * MAX);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX / 2);
    }

    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(MAX, brightness)) / (float) MAX;
        activity.getWindow().setAttributes(params);
    }
}
