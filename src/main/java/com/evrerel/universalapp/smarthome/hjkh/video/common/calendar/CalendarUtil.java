package com.evrerel.universalapp.smarthome.hjkh.video.common.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts of the hjkh screens. */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** The day of the given time as yyyy-MM-dd (one text per calendar day). */
    public static String formatDay(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }
}
