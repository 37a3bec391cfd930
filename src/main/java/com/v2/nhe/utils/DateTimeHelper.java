package com.v2.nhe.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day boundaries and short time labels of the recording timelines, in the device's time zone.
 */
public class DateTimeHelper {

    /** Hours and minutes, e.g. "08:30". */
    public static SimpleDateFormat formatTimeShort() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    /** The first millisecond of the day of time. */
    public static long getDayStartMark(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day of time. */
    public static Long getDayEndMark(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMark(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
