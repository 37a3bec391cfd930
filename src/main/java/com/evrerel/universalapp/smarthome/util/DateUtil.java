package com.evrerel.universalapp.smarthome.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic of the history and alarm pages: a day's first and last moment, whole days between
 * two dates, a day written as "yyyy-MM-dd" and a weekday's name.
 */
public class DateUtil {

    /** The time written as "yyyy-MM-dd", e.g. "2021-03-05". */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The first millisecond of the day that holds timeMillis. */
    public static long getDayStart(long timeMillis) {
        return getStartOfDay(new Date(timeMillis)).getTimeInMillis();
    }

    public static Calendar getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /** Calendar days from start to end (0 for the same day; negative when end comes first). */
    public static int getDaysBetween(Date start, Date end) {
        long from = getStartOfDay(start).getTimeInMillis();
        long to = getStartOfDay(end).getTimeInMillis();
        return (int) Math.round((to - from) / (24d * 60 * 60 * 1000));
    }

    /** The name of a Calendar.DAY_OF_WEEK value (1 = Sunday). */
    public static String getWeekDayText(int dayOfWeek) {
        return TimeUtil.weekdayName(dayOfWeek);
    }
}
