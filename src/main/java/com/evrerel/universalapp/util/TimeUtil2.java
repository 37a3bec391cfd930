package com.evrerel.universalapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given in milliseconds and compares calendar days, in the device's time zone.
 */
public class TimeUtil2 {

    public static String format(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    public static String formatTime(long timeMs, String pattern) {
        return format(timeMs, pattern);
    }

    /**
     * Whether the two times fall on the same calendar day.
     */
    public static boolean isSameDay(long timeMs1, long timeMs2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(timeMs1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(timeMs2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
