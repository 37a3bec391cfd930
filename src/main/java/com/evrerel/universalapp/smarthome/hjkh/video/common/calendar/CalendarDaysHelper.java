package com.evrerel.universalapp.smarthome.hjkh.video.common.calendar;

import com.evrerel.universalapp.smarthome.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Day arithmetic for the playback, alarm and lock-record calendars. Times are in milliseconds; a
 * day is named by its local midnight. Lists of enabled days run from today back into the past,
 * so their last entry is the earliest day that can be picked.
 */
public final class CalendarDaysHelper {
    private CalendarDaysHelper() {
    }

    /** Local midnight of the day that holds the given time. */
    public static long getDayStart(long timeMs) {
        return TimeUtil.startOfDayMillis(timeMs);
    }

    /** The last millisecond of the day that holds the given time. */
    public static long getDayEnd(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStart(timeMs));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long getStartOfDay(long timeMs) {
        return getDayStart(timeMs);
    }

    public static long getEndOfDay(long timeMs) {
        return getDayEnd(timeMs);
    }

    /** Midnight of the first day of the month that holds the given time. */
    public static long getMonthStart(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStart(timeMs));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /** The last millisecond of the month that holds the given time. */
    public static long getMonthEnd(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getMonthStart(timeMs));
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** Start of the range a month page loads: the first day of the month before. */
    public static long getRangeStart(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getMonthStart(timeMs));
        c.add(Calendar.MONTH, -1);
        return c.getTimeInMillis();
    }

    /** End of the range a month page loads: the end of the month itself. */
    public static long getRangeEnd(long timeMs) {
        return getMonthEnd(timeMs);
    }

    /** The last {@code days} days (at least today), today first. */
    public static List<Long> getRecentDays(int days) {
        List<Long> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getDayStart(System.currentTimeMillis()));
        for (int i = 0; i < Math.max(1, days); i++) {
            list.add(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return list;
    }

    /** The days a TF card keeps recordings for, today first. */
    public static List<Long> getEnableDays(int days) {
        return getRecentDays(days);
    }

    /** The days a lock keeps its open records for (the number the lock reports), today first. */
    public static List<Long> parseEnableDays(int days) {
        return getRecentDays(days);
    }

    public static String formatDateTime(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeMs));
    }
}
