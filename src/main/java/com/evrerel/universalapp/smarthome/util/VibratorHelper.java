/*
 * Vibrates the device for the given number of milliseconds through the Activity's Vibrator
 * service.
 */
package com.evrerel.universalapp.smarthome.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorHelper {
    public static void vibrate2(Activity context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
