package com.evrerel.universalapp.smarthome.hjkh.video.common.calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Date texts of the hjkh screens. */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** The day of the given time as yyyy-MM-dd (one text per calendar day). */
    public static String formatDay(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    /** Local midnight of the day of the given time (ms). */
    public static long getDayStart(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Midnight of the first day of the month of the given time (ms). */
    public static long getStartTime(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(timeMs));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the month of the given time. */
    public static long getEndTime(long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartTime(timeMs));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** The starts of the last {@code days} days, today first, the earliest last. */
    public static List<Long> getEnableDays(int days) {
        List<Long> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(System.currentTimeMillis()));
        for (int i = 0; i < days; i++) {
            result.add(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return result;
    }
}
