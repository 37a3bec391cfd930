/*
 * Date and time helpers built on SimpleDateFormat, using the default locale and time zone. They
 * format the current or a given time into fixed patterns, parse strings back, shift dates by whole
 * minutes or days through epoch arithmetic, find weekdays and month ends, and build key strings.
 * Each call creates its own formatter, so no formatter state is shared between threads. Bad input
 * is handled differently per method: some throw ParseException, some return "" or 0, and the
 * ParsePosition parsers return null.
 */
package cn.dorvonor.sme.assistant.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;

public class DateUtils {
    public static Date now() {
        return new Date();
    }

    public static String formatNow(String format) {
        Date date = new Date();
        // The pattern comes from the caller; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                format);
        return simpleDateFormat.format(date);
    }

    public static String getCurrentFileTimestamp() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMdd HHmmss");
        return simpleDateFormat.format(date);
    }

    public static String getCurrentDateTime() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String getCurrentTimeText() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentHour() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String strTime = simpleDateFormat.format(date);
        // Characters 11 and 12 of "yyyy-MM-dd HH:mm:ss" are the two-digit 24-hour hour.
        return strTime.substring(11, 13);
    }

    public static String getCurrentMinute() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String strTime = simpleDateFormat.format(date);
        // Characters 14 and 15 are the two-digit minute.
        return strTime.substring(14, 16);
    }


    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentHourMinute() {

        //获取当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm");
        return simpleDateFormat.format(new Date());
    }


    public static Date getDateBefore(long two) {
        Date d = new Date();
        // Subtracts whole 24-hour blocks, so two = 2 removes 172800000 ms. Across a
        // daylight-saving change the wall-clock hour shifts.
        long now = d.getTime() - two * 86400000L;
        d.setTime(now);
        return d;
    }

    public static String toTimeMillis(String time) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // A time with no date parses onto the epoch day in the default zone, so under UTC "08:30"
        // gives "30600000".
        return String.valueOf(format.parse(time).getTime());
    }

    public static String hourToMillis(String time) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("HH");
        // Same as above for the hour alone: under UTC "08" gives "28800000".
        return String.valueOf(format.parse(time).getTime());
    }

    public static String dateTimeToMillis(String time) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return String.valueOf(format.parse(time).getTime());
    }

    public static String formatDate(Date date) {

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String formatDateTime(Date datetime) {

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return formatter.format(datetime);
    }

    public static String formatDay(Date date) {

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String addMinutes(String time, String minutes) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm");
        String result = "";
        try {
            Date d = simpleDateFormat.parse(time);
            long t = d.getTime();
            // The minutes are added as seconds. Only HH:mm is formatted back, so the result wraps
            // past midnight: "23:50" plus "20" gives "00:10". Any parse failure returns "".
            long interval = Integer.parseInt(minutes) * 60;

            d.setTime((t / 1000 + interval) * 1000);

            result = simpleDateFormat.format(d);
        } catch (Exception e) {

        }
        return result;
    }

    public static String addDays(String day, String days) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            // parseDate returns null on bad input, and the resulting NullPointerException is
            // caught, giving "". A negative count such as "-1" moves back one day.
            Date d = parseDate(day);
            long t = d.getTime();
            long interval = Integer.parseInt(days) * 24 * 60 * 60;

            d.setTime((t / 1000 + interval) * 1000);
            return simpleDateFormat.format(d);
        } catch (Exception e) {
            return "";
        }
    }

    public static Date parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        // Parsing starts at index 0 and ignores trailing text, so a date followed by a time parses
        // as that date. A failed parse returns null instead of throwing.
        return simpleDateFormat.parse(date, new ParsePosition(0));
    }

    public static Date parseDateTime(String dateTime) {
        SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateTimeFormat.parse(dateTime, new ParsePosition(0));
    }

    public static long getDayDifference(String d1, String d2) {
        // Null or empty input returns 0, and so does a parse failure.
        if (d1 == null || d1.equals("") || d2 == null || d2.equals(""))
            return 0;
        Date one;
        Date two;
        long difference;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        one = null;
        two = null;
        try {
            one = format.parse(d1);
            two = format.parse(d2);
        } catch (Exception exception) {
            return 0;
        }

        // Whole 24-hour blocks, truncated toward zero; the result is positive when d1 is later
        // than d2.
        difference = (one.getTime() - two.getTime()) / 86400000;
        return difference;
    }

    public static String getDaysBetween(String d1, String d2) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        try {
            Date d3 = simpleDateFormat.parse(d1);
            Date d4 = simpleDateFormat.parse(d2);
            long difference;

            // Same calculation as getDayDifference but returned as text; any exception, including
            // null input, gives "".
            difference = (d3.getTime() - d4.getTime()) / 86400000;
            return difference + "";
        } catch (Exception e) {
            return "";
        }

    }

    public static String getHoursBetween(String d1, String d2) {
        String[] t1 = d1.split(":");
        String[] t2 = d2.split(":");
        // Compares hours first: when d1's hour is earlier the answer is "0". Otherwise "18:30" and
        // "09:15" give 18.5 - 9.25 = "9.25". An equal hour with an earlier minute gives a negative
        // difference, which also returns "0".
        if (Integer.parseInt(t1[0]) < Integer.parseInt(t2[0])) {
            return "0";
        } else {
            double diff = Double.parseDouble(t1[0]) + Double.parseDouble(t1[1]) / 60 - (Double.parseDouble(t2[0]) + Double.parseDouble(t2[1]) / 60);
            if (diff > 0) {
                return diff + "";
            } else {
                return "0";
            }
        }
    }

    public static String getDateOfWeekday(String day, String weekday) {
        Date date = parseDate(day);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Moves to that weekday within the same calendar week. Which week that is depends on the
        // default locale's first day of week; where weeks start on Sunday, "0" gives the Sunday on
        // or before the date. Any value other than "0" to "6" returns the date unchanged.
        if (weekday.equals("1")) {
            cal.set(cal.DAY_OF_WEEK, cal.MONDAY);
        } else if (weekday.equals("2")) {
            cal.set(cal.DAY_OF_WEEK, cal.TUESDAY);
        } else if (weekday.equals("3")) {
            cal.set(cal.DAY_OF_WEEK, cal.WEDNESDAY);
        } else if (weekday.equals("4")) {
            cal.set(cal.DAY_OF_WEEK, cal.THURSDAY);
        } else if (weekday.equals("5")) {
            cal.set(cal.DAY_OF_WEEK, cal.FRIDAY);
        } else if (weekday.equals("6")) {
            cal.set(cal.DAY_OF_WEEK, cal.SATURDAY);
        } else if (weekday.equals("0")) {
            cal.set(cal.DAY_OF_WEEK, cal.SUNDAY);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    public static String getEnglishWeekday(String day) {

        Date date = parseDate(day);
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);

        // "EEEE" prints the full weekday name in the default locale, so it is English only under
        // an English locale.
        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("EEEE");
        return simpleDayFormat.format(cd.getTime());
    }

    public static String getChineseWeekday(String day) {
        Date date = parseDate(day);
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the chain below maps to
        // Chinese names.
        String weekday = String.valueOf(cd.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekday)) {
            weekday = "星期日";
        } else if ("2".equals(weekday)) {
            weekday = "星期一";
        } else if ("3".equals(weekday)) {
            weekday = "星期二";
        } else if ("4".equals(weekday)) {
            weekday = "星期三";
        } else if ("5".equals(weekday)) {
            weekday = "星期四";
        } else if ("6".equals(weekday)) {
            weekday = "星期五";
        } else if ("7".equals(weekday)) {
            weekday = "星期六";
        }
        return weekday;
    }

    public static String randomDigits(int n) {
        Random rand = new Random();

        // A count of 0 returns "". A negative count skips the loop and also returns "".
        if (n == 0)
            return "";
        String result = "";

        // nextInt(9) yields 0 to 8, so each digit is 0 through 8.
        for (int i = 0; i < n; i++)
            result += rand.nextInt(9);
        return result;
    }

    // 当前时间（12小时制）后接n位随机数字
    public static String formatNowWithRandomDigits(int n) {
        // The timestamp is 14 characters, followed by n random digits.
        return formatNow("yyyyMMddhhmmss") + randomDigits(n);
    }


    public static boolean isLeapYear(String date) {
        Date dt = parseDate(date);
        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        gc.setTime(dt);
        int year = gc.get(Calendar.YEAR);
        // Leap when divisible by 400, or by 4 but not by 100.
        if ((year % 400) == 0) {
            return true;
        } else if ((year % 4) == 0) {
            if ((year % 100) == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static String getMonthEndDate(String date) {
        // Keeps the "yyyy-MM-" prefix and appends the last day of the month, with February checked
        // through isLeapYear.
        String day = date.substring(0, 8);
        String retVal = "";
        int month = Integer.parseInt(date.substring(5, 7));
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
                || month == 10 || month == 12) {
            retVal = day + "31";
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            retVal = day + "30";
        } else {
            if (isLeapYear(date)) {
                retVal = day + "29";
            } else {
                retVal = day + "28";
            }
        }
        return retVal;
    }

    public static String getWeekStartDate(String date) {
        // Starts from the first of the month, not from the given day.
        String day = date.substring(0, 8) + "01";
        Date dt = parseDate(day);
        Calendar cd = Calendar.getInstance();
        cd.setTime(dt);
        int weekday = cd.get(Calendar.DAY_OF_WEEK);
        // Moves back by weekday - 1 days to the Sunday on or before the first: a Wednesday (4)
        // shifts by -3 and a Sunday (1) by 0.
        day = addDays(day, 1 - weekday + "");
        return day;
    }

    public static boolean isSameWeek(Date olddate, Date newdate) {
        Calendar olddateCalednar = Calendar.getInstance();
        Calendar newdateCalendar = Calendar.getInstance();
        olddateCalednar.setTime(olddate);
        newdateCalendar.setTime(newdate);
        // Holds the difference in years, not days; it is positive when olddate is in the later
        // year.
        int days = olddateCalednar.get(Calendar.YEAR)
                - newdateCalendar.get(Calendar.YEAR);

        if (0 == days) {
            // Within one year, equal WEEK_OF_YEAR means the same week. Across adjacent years only
            // a December date is compared, because late-December days can fall in week 1 of the
            // following year.
            if (olddateCalednar.get(Calendar.WEEK_OF_YEAR) == newdateCalendar
                    .get(Calendar.WEEK_OF_YEAR)) {

                return true;
            }
        } else if (1 == days && 11 == newdateCalendar.get(Calendar.MONTH)) {

            if (olddateCalednar.get(Calendar.WEEK_OF_YEAR) == newdateCalendar
                    .get(Calendar.WEEK_OF_YEAR)) {

                return true;
            }
        } else if (-1 == days && 11 == olddateCalednar.get(Calendar.MONTH)) {

            if (olddateCalednar.get(Calendar.WEEK_OF_YEAR) == newdateCalendar
                    .get(Calendar.WEEK_OF_YEAR)) {

                return true;
            }
        }
        return false;
    }


    /*
     * 将时间戳转换为时间
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // timestamp is epoch milliseconds. Non-numeric text throws NumberFormatException.
        Long lt = new Long(timestamp);
        Date date = new Date(lt);
        return sdf.format(date);
    }

    /*
     * 将时间戳转换为时间   只取到日的精度
     */
    public static String formatTimestampDate(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same conversion as formatTimestamp, truncated to the day in the default zone.
        Long lt = new Long(timestamp);
        Date date = new Date(lt);
        return sdf.format(date);
    }

    /*
     * 获取用于标识日的关键字
     */
    public static String getCurrentDateKey() {
        //初始化Calendar对象
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR); //年
        int month = calendar.get(Calendar.MONTH); //月
        int day = calendar.get(Calendar.DAY_OF_MONTH); //日
        int hour = calendar.get(Calendar.HOUR_OF_DAY); //小时
        int minute = calendar.get(Calendar.MINUTE); //分
        int second = calendar.get(Calendar.SECOND); //秒
        // MONTH is zero-based, hence + 1. There is no zero padding, so month 3 day 5 gives
        // "…-3-5".
        return year + "-" + (month + 1) + "-" + day;
    }

    /*
     * 获取用于标识每周的关键字
     */
    public static String getCurrentWeekKey() {
        //初始化Calendar对象
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // WEEK_OF_YEAR follows Locale.CHINA's week rules and is padded to two digits, so week 7
        // gives year + "07".
        String strWeek = Integer.toString(calendar.get(Calendar.WEEK_OF_YEAR));
        if (strWeek.length() == 1) {
            strWeek = "0" + strWeek;
        }
        return Integer.toString(calendar.get(Calendar.YEAR)) + strWeek;
    }

    /*
     * 获取用于标识日和时间的关键字
     */
    public static String getCurrentDateTimeKey() {
        //初始化Calendar对象
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR); //年
        int month = calendar.get(Calendar.MONTH); //月
        int day = calendar.get(Calendar.DAY_OF_MONTH); //日
        int hour = calendar.get(Calendar.HOUR_OF_DAY); //小时
        int minute = calendar.get(Calendar.MINUTE); //分
        int second = calendar.get(Calendar.SECOND); //秒
        // No field is zero-padded, so 9:05:03 appears as "9:5:3".
        return year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute + ":" + second;
    }


    public static String getDateCode(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        String dd = "";
        Date today = simpleDateFormat.parse(dateStr, new ParsePosition(0));

        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so token 2 is the day, token
        // 1 the month and token 5 the year. This yields, for example, "02OCT16". Unparsable input
        // leaves today null and throws NullPointerException.
        String[] tmp = today.toString().split(" ");
        //[Tue, Oct, 02, 00:00:00, CST, 2016]
        dd = tmp[2] + tmp[1].toUpperCase() + tmp[5].substring(2, 4);
        return dd;
    }

}
