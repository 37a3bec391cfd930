package com.evrerel.universalapp.smarthome.voice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text forms of the reminder and voice-message times and lengths (lengths are in seconds).
 */
public class DateFormatter2 {

    private static String pattern(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** yyyy-MM-dd HH:mm */
    public static String format(Date date) {
        return pattern("yyyy-MM-dd HH:mm", date);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDateTime(Date date) {
        return pattern("yyyy-MM-dd HH:mm:ss", date);
    }

    /** yyyy/MM/dd HH:mm */
    public static String formatSlashDateTime(Date date) {
        return pattern("yyyy/MM/dd HH:mm", date);
    }

    /** yyyy-MM-dd */
    public static String formatDate(Date date) {
        return pattern("yyyy-MM-dd", date);
    }

    /** mm:ss of a length in seconds. */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 13″ under a minute, 1'05″ above. */
    public static String formatVoiceLength(long seconds) {
        if (seconds < 60) {
            return seconds + "\u2033";
        }
        return String.format(Locale.US, "%d'%02d\u2033", seconds / 60, seconds % 60);
    }
}
