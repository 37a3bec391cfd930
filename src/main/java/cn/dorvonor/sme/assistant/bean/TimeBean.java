/*
 * Holds a clock time as hour and minute strings, built from raw strings or from a Date, and
 * returns them as ints.
 */
package cn.dorvonor.sme.assistant.bean;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeBean {
    /**
     * Defaults to "00", so the no-argument constructor gives 0:00 instead of a parse failure.
     */
    private String hour = "00";
    private String minute = "00";

    public TimeBean(String hour, String minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public TimeBean() {
    }

    /**
     * Uses the default Calendar, so the hour follows the device's default time zone, in the range
     * 0 to 23. For 9:05 the "00" pattern pads the values to "09" and "05".
     */
    public TimeBean(Date reserveTime) {
        Calendar c = Calendar.getInstance();
        c.setTime(reserveTime);
        DecimalFormat df = new DecimalFormat("00");
        hour = df.format(c.get(Calendar.HOUR_OF_DAY));
        minute = df.format(c.get(Calendar.MINUTE));
    }

    public int getHour() {
        // Parses on every call. A null or non-numeric hour, from the setter or the string
        // constructor, throws NumberFormatException here.
        return Integer.parseInt(hour);
    }

    public int getMinute() {
        return Integer.parseInt(minute);
    }

    /**
     * Stores the text unchecked; it is only validated when read back through getHour.
     */
    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
