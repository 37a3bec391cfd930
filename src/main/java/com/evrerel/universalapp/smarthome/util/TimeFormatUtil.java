/*
 * Formats and converts clock times, durations and dates as strings, mostly with SimpleDateFormat
 * in the default time zone. The duration helpers formatMinutes, formatHms and formatCountdown use
 * plain arithmetic. The date helpers build a Calendar or Date from epoch milliseconds. Every call
 * creates its own formatter, so no formatter is shared between threads.
 */
package com.evrerel.universalapp.smarthome.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * Parses "HH:mm" with no date part, so the result is that clock time on 1 January 1970 in the
     * default time zone; in UTC, "08:30" gives 30,600,000.
     */
    public static long parseClockMillis(String clock) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date d = null;
        try {
            d = sdf.parse(clock);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        return c.getTimeInMillis();
    }


    /**
     * 小时和分钟之间的格式 ，没有则有前面的0
     *
     * @param time 转化的时间
     * @return 返回字符串
     */
    public static String formatMinutes(int time) {

        // 125 minutes gives hour 2 and min 5, so "02:05"; hours are not wrapped at 24, so 1500
        // gives "25:00".
        int hour = time / 60;
        int min = time % 60;
        //对小时前面的0操作
        String hourString;
        if (hour < 10) {
            hourString = "0" + hour;
        } else {
            hourString = "" + hour;
        }
        //对分钟前面的0操作
        String minString;
        if (min < 10) {
            minString = "0" + min;
        } else {
            minString = "" + min;
        }


        return hourString + ":" + minString;
    }

    /**
     * 今年内的日期显示为"今天"、"昨天"或 MM-dd，其他年份显示为 yyyy-MM-dd
     *
     * @param date 毫秒值
     * @return String 返回今天、昨天或者具体的日期
     * @throws ParseException
     */
    public static String formatDateSmart(long date) throws ParseException {

        String currentYear = "yyyy-MM-dd";
        String lessCurrentYear = "MM-dd";

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        Calendar sourceDay = Calendar.getInstance();
        sourceDay.setTimeInMillis(date);
        String format;
        //根据日期是否在今年之内选择格式
        if (sourceDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            //计算所选date与今天的差值
            int day = sourceDay.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            // The day-of-year difference is only taken within one year, so 31 December compared
            // with 1 January of the next year gets the full yyyy-MM-dd format instead of
            // yesterday. Other dates in this year, future ones included, get MM-dd.
            if (day == -1) {
                return "昨天";
            } else if (day == 0) {
                return "今天";
            }
            format = lessCurrentYear;
        } else {
            format = currentYear;
        }

        return formatMillis(format, date);

    }

    public static String formatMillis(String format, long millis) {
        // Uses the default locale and time zone, unlike the fixed-locale helpers around it.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = new Date();
        d.setTime(millis);
        return sdf.format(d);
    }


    /**
     * 将 Date 转化为 yyyy/MM/dd' 'HH:mm:ss 格式
     */
    public static String formatSlashDateTime(Date date) {

        DateFormat df = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss", Locale.CHINA);
        return df.format(date);
    }

    public static String formatHms(int totalSeconds) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "01:02:05"; hours are not capped,
        // so 360000 s gives "100:00:00".
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();

    }

    public static String formatHourMinute(long millis) {
        Date d = new Date(millis);
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(d);
    }

    public static String formatDateNoYear(long millis) {

        Date d = new Date(millis);
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat yearSDF = new SimpleDateFormat("yyyy", Locale.CHINA);
        String year = yearSDF.format(today);
        String year2 = yearSDF.format(d.getTime());
        // Comparing the formatted year strings decides whether the year is shown: this year gives
        // MM-dd, other years yyyy-MM-dd.
        boolean isThisYear = year.equals(year2);

        SimpleDateFormat simpleDateFormat;
        if (isThisYear) {
            simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        return simpleDateFormat.format(d);
    }

    public static String formatTimeOfDay(long timeInMillis) {
        Date d = new Date(timeInMillis);
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(d);
    }

    public static String formatHourMinuteSecond(long millis) {
        Date d = new Date(millis);
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(d);
    }

    /**
     * Truncates to local midnight of the same day.
     */
    public static long startOfDayMillis(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static int secondsSinceDayStart(long timeSeconds) {
        // Input and result are in seconds: the day start is found in milliseconds and scaled back,
        // so 08:30:00 local time gives 30600.
        return (int) (timeSeconds - startOfDayMillis(timeSeconds * 1000) / 1000);
    }

    /**
     * 将时间的毫秒变成 “小时：分钟：秒” 的格式
     *
     * @param time 毫秒值
     */
    public static String formatCountdown(long time) {
        // A negative time shows the placeholder "呼叫中..." instead of a duration.
        if (time < 0L) {
            return "呼叫中...";
        } else if (time >= 360000000L) {
            return "00:00:00";
        } else {
            String hh;
            String mm;
            String ss;
            long shh = time / 3600000L;
            hh = "0" + shh;
            // Keeping the last two characters of "0" plus the number pads single digits, so 5
            // becomes "05" and "012" becomes "12".
            hh = hh.substring(hh.length() - 2, hh.length());
            // For example, 3,725,000 ms gives shh 1 with 125,000 left, then smm 2 with 5,000 left,
            // then sss 5, producing "01:02:05".
            java.lang.Long min = time - shh * 3600000L;
            long smm = min / 60000L;
            mm = "0" + smm;
            mm = mm.substring(mm.length() - 2, mm.length());
            java.lang.Long sec = min - smm * 60000L;
            long sss = sec / 1000L;
            ss = "0" + sss;
            ss = ss.substring(ss.length() - 2, ss.length());
            return hh + ":" + mm + ":" + ss;
        }
    }

}
