/*
 * Turns cron strings laid out as second, minute, hour, day, month, weekday and an optional year
 * into display text and timing values for scheduled tasks. Every method splits on single spaces
 * and treats a seventh field that is not empty, "*" or "?" as marking a one-time task, then
 * branches on that. describeCronSchedule joins the padded time from formatCronTime with the date
 * and weekday text from describeCronDateAndWeek, which drops the date of an expired one-time task
 * by asking isCronExpired. getDelayMillis relies on getDayOffsetFlag to know whether a one-time
 * task falls tomorrow. Results depend on the device clock at the moment of the call.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.Logger2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * cron 表达式 工具类 [秒] [分] [小时] [日] [月] [周] [年]
 *
 */
public class CronUtil {

    public static final Logger2 log = Logger2.getLogger("TimeCornUtil");
    /**
     * Read from resources once, when the class is initialised.
     */
    public static final String connectWord = ResourceUtil.getText(R.string.hardware_trigger_helper_connect);

    /**
     * 格式化Cron
     */
    public static String formatCronTime(String cron) {
        // Index 1 is minutes and index 2 is hours, so "0 5 9 * * ?" gives "09:05". Both fields
        // must be numeric, because "*" makes Integer.valueOf throw NumberFormatException.
        String[] cronTimes = cron.split(" ");
        String minutes = cronTimes[1];
        String hours = cronTimes[2];


        StringBuilder builder = new StringBuilder();
        DecimalFormat format = new DecimalFormat("00");
        // A field can only be empty after two consecutive spaces; then the hours are left out and
        // the minutes fall back to "00".
        if (!TextUtils.isEmpty(hours)) {
            builder.append(format.format(Integer.valueOf(hours)) + ":");

        }
        if (!TextUtils.isEmpty(minutes)) {
            builder.append(format.format(Integer.valueOf(minutes)));
        } else {
            builder.append("00");
        }

        return builder.toString();
    }

    /**
     * 语义化 cron 时间表达式
     *
     * @param cron                      cron 表达式
     * @param isOnlyShowRepeatDateAndCycle 为 true 时一次性任务只显示时间
     * @return 时间的描述
     */
    public static String describeCronSchedule(String cron, boolean isOnlyShowRepeatDateAndCycle) {

        if (TextUtils.isEmpty(cron)) {
            return "";
        }
        String[] cronTimes = cron.split(" ");
        String year = "";
        if (cronTimes.length == 7) {
            year = cronTimes[6];
        }
        StringBuilder builder = new StringBuilder();
        String time = formatCronTime(cron);
        String detail = describeCronDetail(cron);

        // One-time tasks put the date text directly before the time with no separator; with
        // isOnlyShowRepeatDateAndCycle true only the time is returned.
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {
            if (!isOnlyShowRepeatDateAndCycle) {
                builder.append(detail);
            }

            builder.append(time);
            return builder.toString();
        }
        // Repeating tasks read as time, a space, then the weekday or every-day text, so "0 30 8 ?
        // * 2,3,4,5,6" gives "08:30 " followed by the workday string.
        builder.append(time);
        builder.append(" ");
        builder.append(detail);

        log.info("cron expression result is :" + builder.toString());
        return builder.toString();
    }

    /**
     * 日期和星期的描述
     */
    public static String describeCronDetail(String cron) {
        return describeCronDateAndWeek(cron, false);
    }


    /**
     * 日期和星期的描述，isClearOneTimeDate 为 true 时一次性任务返回空串
     */
    public static String describeCronDateAndWeek(String cron, boolean isClearOneTimeDate) {
        if (TextUtils.isEmpty(cron)) {
            return "";
        }
        // Index 0 is a blank filler so that cron weekday numbers index the array directly: 1 is
        // Sunday through 7 Saturday, and 8 is Sunday again. Any value read from the weekday field
        // must be 0 to 8, or indexing throws.
        String[] weeks = {"", ResourceUtil.getString(R.string.sunday),
                ResourceUtil.getString(R.string.monday), ResourceUtil.getString(R.string.tuesday),
                ResourceUtil.getString(R.string.wednesday), ResourceUtil.getString(R.string.thursday),
                ResourceUtil.getString(R.string.friday),
                ResourceUtil.getString(R.string.saturday), ResourceUtil.getString(R.string.sunday)};

        String[] cronTime = cron.split(" ");
        //    * 0 0 1,2,3 * *
        //    * 0 10,20,30 * 1-3 *
        //    0,30 */5 * * * *

        String year = "";
        String day = cronTime[3];
        String month = cronTime[4];//S M H d M d
        String dayOfWeek = cronTime[5];
        if (cronTime.length == 7) {
            year = cronTime[6];
        }

        StringBuilder builder = new StringBuilder();
        // The date part applies only to one-time tasks; Calendar months are zero-based, hence the
        // +1 in the comparisons.
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Both the caller's flag and an already expired task suppress all text, including the
            // weekday part below.
            if (isClearOneTimeDate) {
                return "";
            }
            if (isCronExpired(cron)) {
                return "";
            }


            // Adding one day through Calendar rolls over month and year ends, so on the last day
            // of a month a cron dated day 1 of the next month still matches as tomorrow.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            if (String.valueOf(currentYear).equals(year) && currentMonth + 1 == Integer.parseInt(month) && currentDay == Integer.parseInt(day)) {
                builder.append(ResourceUtil.getString(R.string.hardware_today));
            } else if (String.valueOf(tomorrow.get(Calendar.YEAR)).equals(year) && tomorrow.get(Calendar.MONTH) + 1 == Integer.parseInt(month) && tomorrow.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(day)) {
                builder.append(ResourceUtil.getString(R.string.hardware_only_tomorrow));
            } else {
                // Any other date is spelled out as the cron's own year, month and day digits,
                // unpadded, each followed by its unit label.
                builder.append(year).append(ResourceUtil.getString(R.string.common_year)).append(month).append(ResourceUtil.getString(R.string.common_month)).append(day).append(ResourceUtil.getString(R.string.common_day));
            }
        }
        if (!TextUtils.isEmpty(dayOfWeek) && !"*".equals(dayOfWeek) && !"?".equals(dayOfWeek)) {
            // A range such as "2-6" becomes the every-week text plus Monday, the connector and
            // Friday; a value that does not split into exactly two parts adds nothing.
            if (dayOfWeek.contains("-")) {
                String[] dayOfWeekArray = dayOfWeek.split("-");
                if (dayOfWeekArray.length == 2) {
                    builder.append(ResourceUtil.getString(R.string.hardware_every_week));
                    String exp = weeks[Integer.valueOf(dayOfWeekArray[0])] + ResourceUtil.getString(R.string.hardware_trigger_helper_connect) + weeks[Integer.valueOf(dayOfWeekArray[1])];
                    builder.append(exp);
                }
            } else {
                String[] dayOfWeekArray = dayOfWeek.split(",");
                // Seven entries mean every day in any order, but only the exact strings
                // "2,3,4,5,6" and "1,7" map to workdays and weekend, so "3,2,4,5,6" falls through
                // to the listed names.
                if (dayOfWeekArray.length == 7) {
                    // 每天
                    builder.append(ResourceUtil.getString(R.string.hardware_every_day));
                } else if (dayOfWeekArray.length == 5 && "2,3,4,5,6".equals(dayOfWeek)) {
                    // 工作日
                    builder.append(ResourceUtil.getString(R.string.hardware_week_day));
                } else if (dayOfWeekArray.length == 2 && "1,7".equals(dayOfWeek)) {
                    builder.append(ResourceUtil.getString(R.string.hardware_weekend));
                } else if (dayOfWeekArray.length > 1) {
                    builder.append(ResourceUtil.getString(R.string.hardware_week));
                    for (int i = 0; i < dayOfWeekArray.length; i++) {
                        String week = weeks[Integer.valueOf(dayOfWeekArray[i])];
                        builder.append(week + "、");
                    }
                    // Removes the "、" appended after the last name.
                    builder.deleteCharAt(builder.length() - 1);
                } else {
                    // A single value such as "4" gives the week prefix followed by Wednesday.
                    String week = weeks[Integer.valueOf(dayOfWeekArray[0])];
                    builder.append(ResourceUtil.getString(R.string.hardware_week) + week);
                }
            }
        } else if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(month) && ("*".equals(day) || "?".equals(day)) && ("*".equals(month) || "?".equals(month))) {
            // Reached when the weekday field is empty, "*" or "?": day and month both wildcards
            // mean every day, while a specific day or month adds nothing here.
            builder.append(ResourceUtil.getString(R.string.hardware_every_day));
        }
        log.info("cron expression result is :" + builder.toString());
        return builder.toString();
    }


    /**
     * 是否比当前时间晚一天
     *
     * @return 0 当天或其他 -1 明天
     */
    public static String getDayOffsetFlag(String cron) {

        String second = "", minute = "", hour = "";

        String[] cronTime = cron.split(" ");

        String year = "";
        String day = "";
        String month = "";
        String dayOfWeek = "";
        // The fields are read only when the whole string is longer than five characters; otherwise
        // they stay empty.
        if (cron.length() > 5) {
            second = cronTime[0];
            minute = cronTime[1];
            hour = cronTime[2];
            day = cronTime[3];
            month = cronTime[4];
            dayOfWeek = cronTime[5];
        }
        if (cronTime.length == 7) {
            year = cronTime[6];
        }

        // "0" covers today, any other date and every repeating task; only a one-time task dated
        // tomorrow gives "-1". isSameNumber turns non-numeric fields into a non-match instead of
        // an exception.
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {

            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            if (String.valueOf(currentYear).equals(year) && isSameNumber(month, currentMonth + 1) && isSameNumber(day, currentDay)) {
                return "0";
            } else if (String.valueOf(tomorrow.get(Calendar.YEAR)).equals(year) && isSameNumber(month, tomorrow.get(Calendar.MONTH) + 1) && isSameNumber(day, tomorrow.get(Calendar.DAY_OF_MONTH))) {
                return "-1";
            }
            return "0";
        } else {
            return "0";
        }


    }

    /**
     * 获取未来时间的cron表达式，时间已过则顺延一天
     */
    public static String getNextCronExpression(String cron) {
        String[] cronTime = cron.split(" ");
        String second = "";
        String minute = "";
        String hour = "";
        String year = "";

        if (cron.length() > 5) {
            second = cronTime[0];
            minute = cronTime[1];
            hour = cronTime[2];
            String day = cronTime[3];
            String month = cronTime[4];
            String dayOfWeek = cronTime[5];
        }
        if (cronTime.length == 7) {
            year = cronTime[6];
        }
        // Only one-time tasks are rewritten; any other cron is returned as given.
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {
            try {
                Calendar newCa = Calendar.getInstance();
                Calendar oldCa = Calendar.getInstance();
                // Starts from today at the cron's hour, minute and second, ignoring its own day,
                // month and year; a non-numeric field throws and the catch returns the input
                // unchanged.
                newCa.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
                newCa.set(Calendar.MINUTE, Integer.parseInt(minute));
                newCa.set(Calendar.SECOND, Integer.parseInt(second));
                // 格式化日期
                SimpleDateFormat sdf = new SimpleDateFormat("ss mm HH dd MM ? yyyy");
                // If that time has already passed today, it moves to tomorrow. With the cron at
                // 07:00:00 and the clock at 09:15, the result is "00 00 07" followed by tomorrow's
                // day, month, "?" and year, in cron field order.
                if (newCa.before(oldCa)) {
                    newCa.add(Calendar.DAY_OF_YEAR, 1);
                    return sdf.format(newCa.getTime());
                } else {
                    return sdf.format(newCa.getTime());
                }
            } catch (Exception e) {
                return cron;
            }
        }
        return cron;
    }

    /**
     * 获取时间与当前的毫秒差
     *
     * @return 毫秒差
     */
    public static String getDelayMillis(String cron) {

        String second = "", minute = "", hour = "";

        String[] cronTime = cron.split(" ");

        // Needs at least six fields, because these indexes are read before any length check.
        String day = cronTime[3];
        String month = cronTime[4];
        String dayOfWeek = cronTime[5];
        if (cron.length() > 5) {
            second = cronTime[0];
            minute = cronTime[1];
            hour = cronTime[2];
            day = cronTime[3];
            month = cronTime[4];
            dayOfWeek = cronTime[5];
        }
        // Time fields left empty count as zero.
        int newHour = 0, newMin = 0, newSecond = 0;

        if (!TextUtils.isEmpty(hour)) {
            newHour = Integer.valueOf(hour);
        }
        if (!TextUtils.isEmpty(minute)) {
            newMin = Integer.valueOf(minute);
        }
        if (!TextUtils.isEmpty(second)) {
            newSecond = Integer.valueOf(second);
        }

        String dayOffsetFlag = getDayOffsetFlag(cron);
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int currentMin = Calendar.getInstance().get(Calendar.MINUTE);
        int currentSecond = Calendar.getInstance().get(Calendar.SECOND);
        if (dayOffsetFlag.equals("0")) {
            // Minutes are subtracted with a borrow: when the target minute is not past the current
            // one, an hour is borrowed. For a target of 09:05:00 at 08:40:10 with flag "0", hours
            // give 9-8-1=0 and minutes 65-40=25, so the result is 25*60000 + 0 - 10000 = 1490000.
            if (newMin <= currentMin) {
                newHour = newHour - currentHour - 1;
                newMin = (newMin + 60) - currentMin;
            } else {
                newHour = newHour - currentHour;
                newMin = newMin - currentMin;
            }
        } else if (dayOffsetFlag.equals("-1")) {
            // A task dated tomorrow gets 24 extra hours before the same subtraction.
            newHour = newHour + 24;
            if (newMin <= currentMin) {
                newHour = newHour - currentHour - 1;
                newMin = (newMin + 60) - currentMin;
            } else {
                newHour = newHour - currentHour;
                newMin = newMin - currentMin;
            }
        } else {
            newHour = 00;
            newMin = 00;
        }

        // The hour and minute difference becomes milliseconds, then the target second is added and
        // the current second removed; the sum is returned as a decimal string.
        int timeMinMillions = (newHour * 60 + newMin) * 60 * 1000;//分钟对应的毫秒

        int timeSecondMillions = newSecond * 1000;//秒对应的毫秒

        int currentSecondMillions = currentSecond * 1000;//当前秒对应的毫秒

        return timeMinMillions + timeSecondMillions - currentSecondMillions + "";

    }


    /**
     * 是否过期
     */
    public static boolean isCronExpired(String cron) {

        String second = "", minute = "", hour = "";

        String[] cronTime = cron.split(" ");
        String year = "";
        String day = "";
        String month = "";
        String dayOfWeek = "";
        if (cron.length() > 5) {
            second = cronTime[0];
            minute = cronTime[1];
            hour = cronTime[2];
            day = cronTime[3];
            month = cronTime[4];
            dayOfWeek = cronTime[5];
        }
        if (cronTime.length == 7) {
            year = cronTime[6];
        }
        // Only one-time tasks can expire; repeating ones always return false.
        if (!TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year)) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int currentMin = Calendar.getInstance().get(Calendar.MINUTE);
            int currentSecond = Calendar.getInstance().get(Calendar.SECOND);

            try {
                // Checks run from year down to minute, each only when all larger fields are equal.
                // Seconds are ignored and the minute itself counts, so a task set for 14:30 on
                // today's date is expired from 14:30:00 on.
                if (currentYear > Integer.parseInt(year)) {
                    return true;
                }

                if (currentYear == Integer.parseInt(year) && currentMonth + 1 > Integer.parseInt(month)) {
                    return true;
                }

                if (currentYear == Integer.parseInt(year) && currentMonth + 1 == Integer.parseInt(month)
                        && currentDay > Integer.parseInt(day)) {
                    return true;
                }
                if (currentYear == Integer.parseInt(year) && currentMonth + 1 == Integer.parseInt(month)
                        && currentDay == Integer.parseInt(day) && currentHour > Integer.parseInt(hour)) {
                    return true;
                }
                if (currentYear == Integer.parseInt(year) && currentMonth + 1 == Integer.parseInt(month)
                        && currentDay == Integer.parseInt(day) && currentHour == Integer.parseInt(hour)
                        && currentMin >= Integer.parseInt(minute)) {
                    return true;
                }
            } catch (Exception e) {
                // A non-numeric field makes the task count as not expired.
                return false;
            }
        }
        return false;
    }

    /**
     * 判断cron是否指定了年份（一次性任务）
     */
    public static boolean isRepeatingCron(String cron) {
        if (TextUtils.isEmpty(cron)) return false;
        String[] cronTime = cron.split(" ");
        String year = "";
        if (cronTime.length == 7) {
            year = cronTime[6];
        }
        // True only when the seventh field is a concrete year, the same test the other methods use
        // for one-time tasks.
        return !TextUtils.isEmpty(year) && !"*".equals(year) && !"?".equals(year);
    }

    /**
     * Compares a cron field with a calendar number, treating an unparsable field such as "*" as no
     * match.
     */
    private static boolean isSameNumber(String value, int expected) {
        try {
            return Integer.parseInt(value) == expected;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
