package com.evrerel.universalapp.smarthome.util;

import android.content.Context;

import com.evrerel.universalapp.R;

import java.util.Locale;

/**
 * Text of a running countdown: the time left as hh:mm:ss and what happens when it ends.
 */
public final class CountDownTextUtil {

    private CountDownTextUtil() {
    }

    /** E.g. 3 723 000 ms left before switching on gives "01:02:03" with the "on" state text. */
    public static String getCountDownText(long millisLeft, Context context, String stateText) {
        long seconds = Math.max(0, millisLeft / 1000);
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        return context.getString(R.string.hardware_socket_count_down_text, time, stateText);
    }
}
