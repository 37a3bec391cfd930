package com.evrerel.universalapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers on millisecond timestamps.
 */
public class TimeUtil2 {

    public static boolean isSameDay(long timeMs1, long timeMs2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMs1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMs2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static String format(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    public static String formatTime(long timeMs, String pattern) {
        return format(timeMs, pattern);
    }
}
