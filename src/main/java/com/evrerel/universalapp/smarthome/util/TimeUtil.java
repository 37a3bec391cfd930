/*
 * Date and time helpers that compute day boundaries, same-day, same-week and same-year tests,
 * relative day labels and localized weekday names. Labels come from string resources, read through
 * ResourceUtil, AppContextHolder's application context or a passed Context. The patterns used by
 * formatAdapterTime and formatHistoryTime also come from resources. All calculations use the
 * default time zone and a fresh Calendar or formatter per call. The only shared mutable state is
 * lastSeenDay behind isDayChanged.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.text.format.Time;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.util.Logger2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Read from resources once, when the class is first loaded, so ResourceUtil must be usable by
     * then; the value does not follow later locale changes.
     */
    public static final String dateTimeFormat = ResourceUtil.getString(R.string.hardware_lock_history_date_time_format);
    public static final Logger2 log = Logger2.getLogger("TimeUtil");

    /**
     * Returns date2's day minus date1's day and ignores time of day: formatting each to yyyy-MM-dd
     * and parsing it back truncates it to local midnight.
     */
    public static int daysBetween(Date date1, Date date2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date format1;
        Date format2;
        try {
            format1 = dateFormat.parse(dateFormat.format(date1));
            format2 = dateFormat.parse(dateFormat.format(date2));
            Calendar cal = Calendar.getInstance();
            cal.setTime(format1);
            long time1 = cal.getTimeInMillis();
            cal.setTime(format2);
            long time2 = cal.getTimeInMillis();
            // Whole days come from dividing by 86,400,000 ms and rounding to the nearest day, so a
            // daylight-saving hour does not change the count. For
            // example, midnight of the 1st to midnight of the 3rd is 172,800,000 ms, which gives
            // 2.
            long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
            // A count beyond int range makes parseInt throw; the catch turns that into 0, the same
            // result as for equal days.
            return Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Moves the time to the last millisecond of its local day, 23:59:59.999.
     */
    public static long endOfDayMillis(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    /**
     * Indices follow Calendar.DAY_OF_WEEK, from 1 Sunday to 7 Saturday; anything outside 1..7
     * falls back to the Sunday name. The names are read from resources again on every call.
     */
    public static String weekdayName(int weekday) {
        String[] names = new String[]{
                ResourceUtil.getString(R.string.hardware_week_sun),
                ResourceUtil.getString(R.string.hardware_week_mon),
                ResourceUtil.getString(R.string.hardware_week_tue),
                ResourceUtil.getString(R.string.hardware_week_wed),
                ResourceUtil.getString(R.string.hardware_week_thu),
                ResourceUtil.getString(R.string.hardware_week_fri),
                ResourceUtil.getString(R.string.hardware_week_sat)
        };
        if (weekday < 1 || weekday > 7) {
            return names[0];
        }
        return names[weekday - 1];
    }

    /**
     * Uses the default locale and time zone; an invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String formatTime(long timeInMillis, String format) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * The hardware_week array is indexed by DAY_OF_WEEK minus 1, so it must hold seven entries
     * starting with Sunday; a null time means now.
     */
    public static String localizedWeekday(Context context, Date time) {
        String[] weekdays = context.getResources().getStringArray(R.array.hardware_week);
        Calendar c = Calendar.getInstance();
        if (time != null)
            c.setTime(time);
        int day = c.get(Calendar.DAY_OF_WEEK);
        day--;
        if (day < 0)
            day = 0;
        return weekdays[day];
    }

    /**
     * Checks run from most to least specific: today, then yesterday, then the same week (shown as
     * a weekday name), else the given format. Any exception, such as one from a null date, yields
     * "".
     */
    public static String formatRelativeDate(Context context, Date date, SimpleDateFormat format) {
        try {
            Date today = new Date(System.currentTimeMillis());
            if (isSameDay(date.getTime(), today.getTime())) {
                return context.getString(R.string.common_today);
            }
            Date yesterday = yesterday(today);
            if (isSameDay(date.getTime(), yesterday.getTime())) {
                return context.getString(R.string.common_yesterday);
            }
            if (isSameWeek(date, today)) {
                return localizedWeekday(context, date);
            }
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares year, month and day of month as seen in the default time zone through
     * android.text.format.Time.
     */
    public static boolean isSameDay(long t1, long t2) {
        Time time = new Time();
        time.set(t2);
        int tDay = time.monthDay;
        int tMon = time.month;
        int tYear = time.year;
        time.set(t1);
        return (tYear == time.year && tMon == time.month && tDay == time.monthDay);
    }

    /**
     * Compares only the year, in the default time zone.
     */
    public static boolean isSameYear(long t1, long t2) {
        Time time = new Time();
        time.set(t2);
        int tYear = time.year;
        time.set(t1);
        return (tYear == time.year);
    }

    /**
     * Matches on WEEK_OF_YEAR, and only for dates less than 8 days apart, so the same week number
     * in another year does not match while a week that spans New Year still does.
     */
    public static boolean isSameWeek(Date t1, Date t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(t2);
        int o1 = c1.get(Calendar.WEEK_OF_YEAR);
        int o2 = c2.get(Calendar.WEEK_OF_YEAR);
        return o1 == o2 && Math.abs(t1.getTime() - t2.getTime()) < 8L * 24 * 3600 * 1000;
    }

    /**
     * The lenient Calendar rolls day 0 back into the previous month, so 1 March gives the last day
     * of February.
     */
    public static Date yesterday(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 1);
        return c.getTime();
    }

    /**
     * Parses yyyy-MM-dd. The current day gives "今", and a date in another year gives its two-digit
     * day of month, for example "07" for "2020-05-07". An unparseable string is returned
     * unchanged.
     */
    public static String formatDayLabel(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Calendar currentCal = Calendar.getInstance(TimeZone.getDefault());

            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(dateFormat.parse(dateString));

            boolean currentYear = currentCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR);
            int dayOfMonthDiff = currentCal.get(Calendar.DAY_OF_YEAR) - dateCal.get(Calendar.DAY_OF_YEAR);
            int monthDiff = currentCal.get(Calendar.MONTH) - dateCal.get(Calendar.MONTH);

            if (currentYear && dayOfMonthDiff == 0) {
                return "今";
            } else if (currentYear && 1 == monthDiff && !currentYear){
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return formatter.format(dateCal.getTime());
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("dd", Locale.getDefault());
                return formatter.format(dateCal.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
    }

    /**
     * Lists every day from start to end inclusive, in either direction, each formatted with
     * dateFormat and keeping start's time of day.
     */
    public static List<String> datesInRange(Date start, Date end, DateFormat dateFormat) {
        List<String> dates = new ArrayList<String>();
        Calendar current = Calendar.getInstance();
        current.setTime(start);
        Calendar last = Calendar.getInstance();
        last.setTime(end);
        // Moving the end one day past itself in the walking direction makes the loop include end.
        // From 1 May to 3 May, last is 4 May and the dates are 1, 2, 3. From 3 May to 1 May, last
        // is 30 April and the dates are 3, 2, 1.
        last.add(Calendar.DATE, start.before(end) ? 1 : -1);
        // When start equals end, last lands one day earlier, and the backward loop emits that
        // single date.
        if (current.before(last)) {
            while (current.before(last)) {
                dates.add(dateFormat.format(current.getTime()));
                current.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            while (current.after(last)) {
                dates.add(dateFormat.format(current.getTime()));
                current.add(Calendar.DAY_OF_YEAR, -1);
            }
        }
        return dates;
    }

    public static String formatAdapterTime(long timeInMillis) {
        SimpleDateFormat adapterTimeFormat;

        Calendar currentCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timeInMillis);

        if (currentCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)) {
            // The cast needs DateFormat.getInstance to return a SimpleDateFormat. Times in this
            // year use the adapter pattern, and times in other years use the full date-time
            // pattern.
            adapterTimeFormat = (SimpleDateFormat) DateFormat.getInstance();
            adapterTimeFormat.applyPattern(ResourceUtil.getString(R.string.hardware_lock_history_adapter_date_time_format));
        } else {
            adapterTimeFormat = (SimpleDateFormat) DateFormat.getInstance();
            adapterTimeFormat.applyPattern(ResourceUtil.getString(R.string.hardware_lock_history_date_time_format));
        }

        return adapterTimeFormat.format(timeCal.getTime());
    }

    public static String formatHistoryTime(long timeInMillis) {
        SimpleDateFormat historyTimeFormat;

        Calendar currentCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timeInMillis);

        if (currentCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)) {
            // Within the same year, a matching day of year means today, which shows the today
            // string instead of a formatted time.
            if (currentCal.get(Calendar.DAY_OF_YEAR) == timeCal.get(Calendar.DAY_OF_YEAR)) {
                return ResourceUtil.getString(R.string.hardware_custom_date_time_today);
            }

            historyTimeFormat = (SimpleDateFormat) DateFormat.getInstance();
            historyTimeFormat.applyPattern(ResourceUtil.getString(R.string.hardware_lock_history_adapter_date_time_format));
        } else {
            historyTimeFormat = (SimpleDateFormat) DateFormat.getInstance();
            historyTimeFormat.applyPattern(ResourceUtil.getString(R.string.hardware_lock_history_date_time_format));
        }

        return historyTimeFormat.format(timeCal.getTime());
    }

    /**
     * Works on a new Calendar, so the caller's Calendar is not changed.
     */
    public static Calendar startOfDay(Calendar cal) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(cal.getTime());
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        return startDate;
    }

    /**
     * Like startOfDay, this returns a copy set to 23:59:59.999 and leaves the argument unchanged.
     */
    public static Calendar toEndOfDay(Calendar cal) {
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(cal.getTime());
        endDate.set(Calendar.HOUR_OF_DAY, 23);
        endDate.set(Calendar.MINUTE, 59);
        endDate.set(Calendar.SECOND, 59);
        endDate.set(Calendar.MILLISECOND, 999);
        return endDate;
    }

    /** The day (year * 1000 + day of year) isDayChanged last saw; -1 before its first call. */
    private static int lastSeenDay = -1;

    /** Whether this time falls on another day than the one the previous call saw (false on the first call). */
    public static synchronized boolean isDayChanged(Calendar current) {
        // Packs year and day into one int, so day 60 of 2024 gives 2,024,060; day of year stays
        // below 1000, so distinct days never collide.
        int day = current.get(Calendar.YEAR) * 1000 + current.get(Calendar.DAY_OF_YEAR);
        boolean changed = lastSeenDay != -1 && lastSeenDay != day;
        lastSeenDay = day;
        return changed;
    }

    /**
     * A null Calendar gives false.
     */
    public static boolean isToday(Calendar isToday) {
        if (null != isToday) {
            Calendar today = Calendar.getInstance();
            int year = today.get(Calendar.YEAR);
            int day = today.get(Calendar.DAY_OF_YEAR);
            int otherYear = isToday.get(Calendar.YEAR);
            int otherDay = isToday.get(Calendar.DAY_OF_YEAR);
            return year == otherYear && day == otherDay;
        }
        return false;
    }

    /**
     * Times after today's local midnight, future ones included, give today. Times after
     * yesterday's midnight give yesterday. Anything earlier, however long ago, gives its weekday
     * name.
     */
    public static String formatDayName(long timeInMillis) {
        Calendar startOfDay = Calendar.getInstance();
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
        startOfDay.set(Calendar.MILLISECOND, 0);

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeInMillis);

        if (target.after(startOfDay)) {
            return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_today);
        } else {
            startOfDay.add(Calendar.DAY_OF_MONTH, -1);
            if (target.after(startOfDay)) {
                return AppContextHolder.getInstance().getAppContext().getString(R.string.hardware_yesterday);
            } else {
                int wi = target.get(Calendar.DAY_OF_WEEK);
                return weekdayName(wi);
            }
        }
    }

    /**
     * Truncates to local midnight, so 14:25 on a day gives 00:00:00.000 of that day.
     */
    public static long startOfDayMillis(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Keeps the hour and clears the smaller fields, so 14:25:30 gives 14:00:00.000.
     */
    public static long startOfHourMillis(long timeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
