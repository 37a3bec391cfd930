/*
 * Parses, shifts and formats date strings with SimpleDateFormat and Calendar, creating a fresh
 * formatter on every call. Most helpers parse through parseCalendar, adjust the Calendar, then
 * format back in the same pattern; because parseCalendar returns null for text it cannot parse,
 * those helpers require text that matches the pattern, whereas parseMillis returns 0 instead.
 * splitDateRange cuts a span into one entry per day, and the week helpers treat Monday as the
 * first day.
 */
package cn.dorvonor.sme.assistant.belvilor.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.dorvonor.sme.assistant.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 时间工具类
 */
public class TimeUtil
{
    
	public static final String TAG = "TimeUtil";

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static final String DOT_DATE_PATTERN = "yyyy.MM.dd";

	public static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

	public static final String TIME_PATTERN = "HH:mm:ss";

	public static final String DATE_PATTERN = "yyyy-MM-dd";

	public static final String SHORT_DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Seventeen digits with no separators: year, then month, day, hour, minute and second, then
	 * three digits of milliseconds.
	 */
	public static final String COMPACT_MILLIS_PATTERN = "yyyyMMddHHmmssSSS";

	public static Calendar parseDateTime(String dateTime)
	{
		return parseCalendar(DATE_TIME_PATTERN, dateTime);
	}

	/**
	 * 按格式解析时间，解析失败返回null
	 */
	public static Calendar parseCalendar(String pattern, String time)
	{
		// The formatter is lenient by default, so an out-of-range field such as month 13 rolls
		// into the next year instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		Calendar calendar = null;
		try
		{
			calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(time));
		}
		catch (ParseException e)
		{
			calendar = null;
		} 
		return calendar;

	}

	/**
	 * 比较时间，任一为null时返回0
	 */
	public static int compareCalendars(Calendar cal1, Calendar cal2)
	{
		if (cal1 != null && cal2 != null)
		{
			// A null argument gives the same 0 as two equal times, so callers cannot tell the two
			// cases apart.
			return cal1.compareTo(cal2);
		}
		else
		{
			return 0;
		}
	}

	public static String getToday()
	{
		return formatCurrentTime(DATE_PATTERN);
	}

	/**
	 * 将时间往后加30秒
	 */
	public static String plusThirtySeconds(String time) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		Calendar calendar = parseDateTime(time);
		calendar.setTime(calendar.getTime());
		// Seconds roll over into minutes, hours and days: 23:59:45 plus 30 seconds gives 00:00:15
		// of the next day.
		calendar.add(Calendar.SECOND,30);
		return format.format(calendar.getTime());
	}

	/**
	 * 将时间往前减30秒
	 */
	public static String minusThirtySeconds(String time) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		Calendar calendar = parseDateTime(time);
		calendar.setTime(calendar.getTime());
		calendar.add(Calendar.SECOND,-30);
		return format.format(calendar.getTime());
	}

	public static String minusDays(String time,int days) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
		Calendar calendar = parseDateTime(time);
		calendar.setTime(calendar.getTime());
		// A negative days value moves the date forward; the time of day stays the same either way.
		calendar.add(Calendar.DATE,-days);// 日期往前移动days天
		return format.format(calendar.getTime());
	}

	/**
	 * 取得一段时间内所有的天
	 * @return Map<String, String> {"start":"yyyy-MM-dd HH:mm:ss","end":"yyyy-MM-dd HH:mm:ss"}
	 */
	public static List<Map<String, String>> splitDateRange(Date date1,Date date2)
	{
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();

		// Within one calendar day the result is a single entry holding both instants as given,
		// even when date2 precedes date1.
		if (isSameDay(date1, date2))
		{
			Map<String, String> map = new HashMap<String, String>();

			map.put("start", formatDate(date1,DATE_TIME_PATTERN));
			map.put("end", formatDate(date2, DATE_TIME_PATTERN));
			result.add(map);

			return result;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);

		// Each pass emits one day, running from the cursor to 23:59:59, or to date2 on date2's own
		// day, then moves the cursor to midnight of the next day. Example: 22:00 on day one to
		// 06:00 on day three gives 22:00 to 23:59:59, 00:00:00 to 23:59:59, and 00:00:00 to 06:00.
		// A date2 at exactly midnight gets no entry for its own day, and a date2 before date1 on
		// an earlier day gives an empty list.
		while (calendar.getTime().getTime() < date2.getTime()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("start", formatDate(calendar.getTime(),DATE_TIME_PATTERN));
			if(isSameDay(calendar.getTime(),date2))
			{
				calendar.setTime(date2);
			}
			else
			{
				calendar.set(Calendar.HOUR_OF_DAY, 23);// 小时
				calendar.set(Calendar.MINUTE, 59);// 分钟
				calendar.set(Calendar.SECOND, 59);// 秒

			}
			map.put("end", formatDate(calendar.getTime(),DATE_TIME_PATTERN));

			result.add(map);
			// Adding one to the day past a month's end relies on Calendar's lenient rollover into
			// the next month or year.
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE)+1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);// 小时
			calendar.set(Calendar.MINUTE, 0);// 分钟
			calendar.set(Calendar.SECOND, 0);// 秒


		}
		return result;
	}


    /**
     * 本月第一天
     * @param pattern 时间格式 （yyyy：年，MM：月，dd：日）
     * @param time YYYY-MM-DD
     */
    public static String firstDayOfMonth(String pattern, String time) {
        // The same pattern is used both to parse and to format, so the result keeps the caller's
        // format.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = parseCalendar(pattern, time);
        calendar.add(Calendar.MONTH,0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    /**
     * 本周第一天
     * @param pattern 时间格式 （yyyy：年，MM：月，dd：日）
     * @param time YYYY-MM-DD
     */
    public static String firstDayOfWeek(String pattern, String time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = parseCalendar(pattern, time);
        // This must come before the DAY_OF_WEEK set, which then resolves within a Monday-first
        // week, so a Sunday moves back six days to its Monday rather than forward one.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return format.format(calendar.getTime());
    }

    /**
     * 格式化时间戳，格式yyyy-MM-dd HH:mm:ss
     * @param millis 时间戳(毫秒)
     */
	public static String formatMillis(long millis)
	{
		return formatDate(new Date(millis), DATE_TIME_PATTERN);
	}

	/**
	 * @param pattern yyyy-MM-dd , yyyyMMddHHmmssSSS
	 */
	public static String formatDate(Date date, String pattern)
	{
		if (pattern == null || date == null)
		{
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern,Locale.getDefault());
		return format.format(date);
	}

    /**
     * 本月最后一天
     * @param pattern 时间格式 （yyyy：年，MM：月，dd：日）
     * @param time YYYY-MM-DD
     */
    public static String lastDayOfMonth(String pattern, String time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = parseCalendar(pattern, time);
        // Day 0 resolves to the last day of the previous month, so adding a month first lands on
        // the last day of the input's own month. Example: the 31st of January plus one month
        // clamps to February's last day, and day 0 then gives the 31st of January.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        return format.format(calendar.getTime());
    }

    /**
     * 本周最后一天
     * @param pattern 时间格式 （yyyy：年，MM：月，dd：日）
     * @param time YYYY-MM-DD
     */
    public static String lastDayOfWeek(String pattern, String time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = parseCalendar(pattern, time);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);// 设定一周开始的第一天 设置星期一为一周开始的第一天
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.add(Calendar.DATE, 6);// 再增加6天，结果便为星期天
        return format.format(calendar.getTime());
    }

    /**
     * 日期前后返回日期
     * @param pattern 时间格式 （yyyy：年，MM：月，dd：日）
     * @param time YYYY-MM-DD
     */
    public static String addDays(String pattern, String time, int days) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = parseCalendar(pattern, time);
        calendar.add(Calendar.DAY_OF_MONTH,days);// 按天数移动,整数  往后推,负数往前移动
        return format.format(calendar.getTime());
    }

    /**
     * 月份前后返回日期
     * @param pattern 时间格式 （yyyy：年，MM：月，dd：日）
     * @param time YYYY-MM-DD
     */
    public static String addMonths(String pattern, String time, int months) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar calendar = parseCalendar(pattern, time);
        // Adding months clamps to the end of a shorter month: the 31st plus one month into a
        // 30-day month gives the 30th.
        calendar.add(Calendar.MONTH,months);// 按月数移动,整数  往后推,负数往前移动
        return format.format(calendar.getTime());
    }

    /**
     * 格式化当前时间
     * @param pattern 时间格式
     */
	public static String formatCurrentTime(String pattern)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(new Date(System.currentTimeMillis()));
	}
    public static String formatNow(String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(System.currentTimeMillis()));
    }

	// dayOfWeek：1为星期一……7为星期日
	public static String weekdayName(Context context, int dayOfWeek)
	{
		// Both a null context and a day outside 1 to 7 return null.
		if (context == null)
		{
			return null;
		}

		switch (dayOfWeek)
		{
		case 1:
			return context.getString(R.string.attendance_statistics_week_monday);

		case 2:
			return context.getString(R.string.attendance_statistics_week_tuesday);

		case 3:
			return context.getString(R.string.attendance_statistics_week_wednesday);

		case 4:
			return context.getString(R.string.attendance_statistics_week_thursday);

		case 5:
			return context.getString(R.string.attendance_statistics_week_friday);

		case 6:
			return context.getString(R.string.attendance_statistics_week_saturday);

		case 7:
			return context.getString(R.string.attendance_statistics_week_sunday);

		default:
			return null;
		}
	}

	// weekMask形如"0000000"，依次为星期一至星期日
	public static boolean isTodayEnabled(String weekMask)
	{
		if (TextUtils.isEmpty(weekMask) || weekMask.length() < 7)
		{
			return false;
		}

		Calendar calendar = Calendar.getInstance();
		// Calendar numbers Sunday 1 to Saturday 7; this remaps to Monday 1 to Sunday 7 to match
		// the mask order. Example: Wednesday is 4 in Calendar, becomes 3, and the third character
		// is read.
		int today = (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;

		StringBuffer sb = new StringBuffer(weekMask);

		// Only the character 1 enables the day; any characters past the seventh are ignored.
		return sb.substring(today - 1, today).equals("1");

	}

	public static boolean isSameDay(Date date1, Date date2)
	{
		// Year, month and day are read in the default time zone, so whether two instants share a
		// day depends on that zone.
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date1);
		int div1 = calendar.get(Calendar.YEAR);
		int day1Of1 = calendar.get(Calendar.MONTH);
		int day2Of1 = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.setTime(date2);
		int div2 = calendar.get(Calendar.YEAR);
		int day1Of2 = calendar.get(Calendar.MONTH);
		int day2Of2 = calendar.get(Calendar.DAY_OF_MONTH);

		return (div1 == div2 && day1Of1 == day1Of2 && day2Of1 == day2Of2);
	}

	/**
	 * 转换时间格式
	 */
	public static String convertDateFormat(String time, String parsePattern, String toPattern)
	{
		// Empty or unparseable input makes parseMillis return 0, so the result is the epoch
		// instant formatted in toPattern rather than an empty string.
		long timeStamp = parseMillis(time, parsePattern);

		return formatDate(new Date(timeStamp), toPattern);
	}

	public static long parseMillis(String time, String pattern)
	{
		if (TextUtils.isEmpty(time))
		{
			return 0;
		}

		// Trimming to the pattern's length drops extra text: a value with milliseconds appended,
		// parsed with the 19-character DATE_TIME_PATTERN, keeps only its first 19 characters.
		if (time.length() > pattern.length())
		{
			time = time.substring(0, pattern.length());
		}

		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

		Calendar calendar = Calendar.getInstance();

		long result = 0;

		try
		{
			calendar.setTime(sdf.parse(time));
			result = calendar.getTimeInMillis();
		}
		catch (ParseException e)
		{
			e.getMessage();
		}

		return result;
	}

}
