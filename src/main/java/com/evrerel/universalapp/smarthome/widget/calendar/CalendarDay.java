/*
 * Holds one calendar day as a millisecond timestamp, with an enabled flag and an integer type, and
 * turns the timestamp into a year-month-day string. Each instance creates its own formatter, so
 * formatting uses no shared state.
 */
package com.evrerel.universalapp.smarthome.widget.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarDay {

    public static int MODE_ONE    = 1;
    public static int MODE_TWO    = 2;
    public static int MODE_THREE  = 3;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public boolean          enabled;
    public long             timestamp;
    public int              type;

    public CalendarDay(long timestamp, boolean enabled, int type) {
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The formatter uses the device's default time zone, so the same timestamp can give a
     * different day on devices in different zones.
     */
    public String formatDate() {
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

    public boolean isEnabled() {
        return enabled;
    }


}
