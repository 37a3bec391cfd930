/*
 * Date and time helpers built on Calendar and SimpleDateFormat in the device's default time zone
 * and locale. They format millis or the current time, parse strings to Date or millis, compare
 * calendar days, read single fields, and turn a date string into today, yesterday or month-day
 * labels from app string resources. Each call builds its own Calendar or formatter, so nothing but
 * the logger is shared between calls. The friendly-date method needs CommonResource to hold a
 * context.
 */
package com.evrerel.universalapp.util;

import android.text.TextUtils;
import android.text.format.Time;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final Logger2 LOG = Logger2.getLogger("TimeUtil");

    /**
     * 计算两个日期之间相差的天数
     *
     * @param beginDate 较小的时间
     * @param endDate   较大的时间
     * @return 相差天数
     */
    public static int daysBetween(Date beginDate, Date endDate) {
        // Formatting and reparsing with a date-only pattern drops the time of day, so both values
        // become local midnight. For example, 10 pm on one day and 1 am the next give 1, not 0. If
        // beginDate is the later date, the result is negative.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            beginDate = sdf.parse(sdf.format(beginDate));
            endDate = sdf.parse(sdf.format(endDate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(beginDate);
            long beginTime = cal.getTimeInMillis();
            cal.setTime(endDate);
            long endTime = cal.getTimeInMillis();
            // Rounded to the nearest whole day of 86,400,000 ms, so a 23 or 25 hour day still counts as one.
            return Integer.parseInt(String.valueOf(Math.round((endTime - beginTime) / (double) (1000L * 3600L * 24L))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as from a null date, ends here with 0, the same result as two equal
        // days.
        return 0;
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static String formatDateDot(long milliseconds) {
        // Negative input gives an empty string instead of a date before the epoch.
        if (milliseconds < 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Calendar curDate = Calendar.getInstance();
        curDate.setTimeInMillis(milliseconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return format.format(milliseconds);
    }

    public static String formatNow(String pattern) {
        // The pattern goes straight to SimpleDateFormat, so an invalid one throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Turns a date string into a short label joined from string resources. Days of the current
     * month get today, yesterday or the day before yesterday. Other dates get month-day for this
     * year and year-month-day for other years. An empty pattern falls back to yyyy-MM-dd, and
     * empty or unparsable text gives an empty string.
     */
    public static String formatFriendlyDate(String dateString, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd";
        }
        if (TextUtils.isEmpty(dateString)) {
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        try {
            Date date = parseDate(dateString, pattern);
            if (date == null) {
                return "";
            }
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar curDate = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so one is added for display.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int currentYear = curDate.get(Calendar.YEAR);
        int currentMonth = curDate.get(Calendar.MONTH) + 1;
        int currentDay = curDate.get(Calendar.DAY_OF_MONTH);

        // The relative labels need the same year and month. With today on the 1st, the last day of
        // the previous month gets the month-day form. A later day of this month also gets
        // month-day, because the difference is negative.
        if (currentYear == year && month == currentMonth) {
            if (day == currentDay) {
                return CommonResource.getInstance().getContext().getString(R.string.common_today);
            }
            if (currentDay - day == 1) {
                return CommonResource.getInstance().getContext().getString(R.string.common_yesterday);
            }
            if (currentDay - day == 2) {
                return CommonResource.getInstance().getContext().getString(R.string.common_day_before_yesterday);
            }
            return month + CommonResource.getInstance().getContext().getString(R.string.common_month) + day + CommonResource.getInstance().getContext().getString(R.string.common_day);
        } else if (currentYear == year) {
            return month + CommonResource.getInstance().getContext().getString(R.string.common_month) + day + CommonResource.getInstance().getContext().getString(R.string.common_day);
        } else {
            return year + CommonResource.getInstance().getContext().getString(R.string.common_year) + month + CommonResource.getInstance().getContext().getString(R.string.common_month) + day + CommonResource.getInstance().getContext().getString(R.string.common_day);
        }
    }

    /**
     * Compares year, month and day of month of both instants in the default time zone. dateTime2
     * is read first because the same Time object is then reused for dateTime1.
     */
    public static boolean isSameDay(long dateTime1, long dateTime2) {
        final Time time = new Time();

        time.set(dateTime2);
        final int thenYear = time.year;
        final int thenMonth = time.month;
        final int thenMonthDay = time.monthDay;

        time.set(dateTime1);
        return (thenYear == time.year) && (thenMonth == time.month) && (thenMonthDay == time.monthDay);
    }

    public static boolean isToday(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        // Matching year and day of year is enough to pick out one calendar day.
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                &&
                today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static int getDayOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Uses the default locale and lenient parsing, so out-of-range fields roll over, e.g. month 13
     * becomes January of the next year. Null or empty text gives null, and text that doesn't match
     * throws ParseException.
     */
    public static Date parseDate(String date, String pattern) throws ParseException {
        if (date == null || date.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(date);
    }

    public static boolean isYesterday(Calendar calendar) {
        if (calendar == null) {
            return false;
        }

        try {
            Date now = new Date(System.currentTimeMillis());
            Calendar yesterdayCal = Calendar.getInstance();
            yesterdayCal.setTime(now);
            // The lenient Calendar normalizes day 0, so on the 1st this lands on the last day of
            // the previous month.
            yesterdayCal.set(Calendar.DAY_OF_MONTH, yesterdayCal.get(Calendar.DAY_OF_MONTH) - 1);

            return isSameDate(calendar.getTime(), yesterdayCal.getTime());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是不是同一天
     */
    public static boolean isSameDate(Date d1, Date d2) {
        // A null on either side counts as a different day.
        if (d1 == null || d2 == null) {
            return false;
        }
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(d2);
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(d1);
        if (secondCalendar.get(Calendar.YEAR) == firstCalendar.get(Calendar.YEAR)
                && secondCalendar.get(Calendar.MONTH) == firstCalendar.get(Calendar.MONTH)
                && secondCalendar.get(Calendar.DAY_OF_MONTH) == firstCalendar.get(Calendar.DAY_OF_MONTH)) {

            return true;
        } else {
            return false;
        }
    }

    public static int getHourOfDay(Date date) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static long parseToMillis(String date, String pattern) {
        Date d = null;
        try {
            d = TimeUtil.parseDate(date, pattern);
        } catch (ParseException e) {
            LOG.error("stringToLong ParseException:" + e.getMessage());
        }
        // 0 stands for both a failed or empty parse and the epoch instant itself.
        return d == null ? 0 : toMillis(d);
    }

    public static int getMillisecond(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MILLISECOND);
    }

    public static int getMinute(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.MINUTE);
    }

    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Returns 1 to 12, not Calendar's 0-based month.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getSecond(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.SECOND);
    }

    /** The day of the week as Calendar numbers it: 1 = Sunday ... 7 = Saturday. */
    public static int getWeekDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }


    /**
     * The date in dateString (written as pattern, "yyyy.MM.dd", "yyyy-MM-dd" or "yyyyMMdd") written
     * again as pattern; text that is none of these comes back unchanged.
     */
    public static String formatStringWithDateFormat(String dateString, String pattern) {
        if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(pattern)) {
            return dateString;
        }
        // Forms are tried in this order and the first strict parse wins. With pattern yyyy/MM/dd,
        // dashed input fails the first two forms, is read by the third, and is then rewritten with
        // slashes.
        for (String from : new String[]{pattern, "yyyy.MM.dd", "yyyy-MM-dd", "yyyyMMdd"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(from, Locale.getDefault());
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over, so a form that doesn't fit is skipped.
                in.setLenient(false);
                Date date = in.parse(dateString);
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return dateString;
    }
}
