/*
 * Turns millisecond durations into display text in three styles: plain minutes and seconds,
 * localized hour, minute and second strings followed by a caller suffix, or a quote-mark style.
 * The first two truncate to whole seconds, and the quote style rounds up.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;

import com.evrerel.universalapp.R;

/**
 * 格式化时间
 */
public class TimeFormatter {
    /**
     * 把某个时间格式化为 分:秒
     * @param elapsedTime 时长 ms
     * @return 分:秒
     */
    public static String formatMinutesSeconds(long elapsedTime) {
        final int totalSeconds = (int) (elapsedTime / 1000);
        final int seconds = totalSeconds % 60;
        // Hours are dropped. For 3725000 ms: 3725 s, seconds 5, minutes 62 % 60 = 2, giving
        // "02:05".
        final int minutes = (totalSeconds / 60) % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 把某个时间格式化为 X小时X分钟X秒 或 X分钟X秒 或 X秒，并在末尾拼接后缀
     * @param elapsedTime 时长 ms
     * @param context 上下文
     * @param hardwareSocketTimeRemaining 后缀
     * @return String
     */
    public static String formatLocalizedDuration(long elapsedTime, Context context, String hardwareSocketTimeRemaining) {
        final int totalSeconds = (int) (elapsedTime / 1000);
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        // Units are printed from the largest nonzero one down. For 125000 ms: minutes 2, seconds
        // 5, and no hour part.
        if (hours > 0) {
            return hours + context.getString(R.string.hardware_socket_time_hour)
                + minutes + context.getString(R.string.hardware_socket_time_minite)
                + seconds + context.getString(R.string.hardware_socket_time_second) + hardwareSocketTimeRemaining;
        } else {
            if (hours == 0 && minutes > 0) {
                return minutes + context.getString(R.string.hardware_socket_time_minite)
                    + seconds + context.getString(R.string.hardware_socket_time_second) + hardwareSocketTimeRemaining;
            }
            if (hours == 0 && minutes == 0) {
                return seconds + context.getString(R.string.hardware_socket_time_second) + hardwareSocketTimeRemaining;
            }
        }
        // Reached only when minutes or hours come out negative, which happens for negative input.
        // For -90000 ms, minutes is -1 and hours is 0.
        return "打开";

    }

    /**
     * MM'SS″ 00'13″，超过一小时为 H:MM'SS″
     * @param elapsedTime 时长 ms
     * @return 分'秒″
     */
    public static String formatDurationWithQuotes(long elapsedTime) {
        // Partial seconds round up, so 12001 ms becomes 13 s and prints "00'13″".
        final int totalSeconds = (int) Math.ceil(elapsedTime * 1d / 1000);
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        if (hours > 0) {
            // %2d pads hours with a space, not a zero, so 3725000 ms prints " 1:02'05″".
            return String.format("%2d:%02d'%02d\u2033",hours, minutes, seconds);
        }
        return String.format("%02d'%02d\u2033", minutes, seconds);
    }
}
