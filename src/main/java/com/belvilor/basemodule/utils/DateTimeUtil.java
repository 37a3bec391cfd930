/*
 * Static helpers that parse and format dates with SimpleDateFormat in the device's default locale,
 * and compare calendars. Each call builds its own formatter, so no formatter instance is shared
 * between calls.
 */
package com.belvilor.basemodule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static final String TAG = "DateTimeUtil";
    /**
     * 表现日期格式 yyyy-MM-dd HH:mm:ss
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";


    /**
     * Returns null when the text does not match the pattern, so callers must check the result
     * before using it.
     */
    public static Calendar parseCalendar(String pattern, String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(dateStr));
            return calendar;
        } catch (ParseException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    public static String formatDate(Date date, String pattern) {
        if (null == pattern || null == date) {
            return "";
        }
        SimpleDateFormat formater = new SimpleDateFormat(pattern, Locale.getDefault());
        return formater.format(date);
    }

    /**
     * A null on either side counts as equal and gives 0; otherwise the sign follows the time order
     * of the two calendars.
     */
    public static int compareCalendars(Calendar dateLeft, Calendar dateRight) {
        if (null == dateLeft || null == dateRight) {
            return 0;
        }
        return dateLeft.compareTo(dateRight);
    }
}
