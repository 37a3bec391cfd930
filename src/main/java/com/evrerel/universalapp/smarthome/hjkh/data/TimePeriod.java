/*
 * Holds one time range in epoch milliseconds along with several load-status flags that only
 * callers set, in whatever order they need; the class itself never changes them. Static constants
 * give common period lengths in milliseconds for building such ranges.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimePeriod {

    public static long TIME_PERIOD_MIN = 60_000;
    public static long TIME_PERIOD_HOUR = 3600_000;
    public static long TIME_PERIOD_DAY = 3600_000 * 24;
    public static long TIME_PERIOD_WEEK = 3600_000 * 24 * 7;
    /**
     * The long cast has to come before the multiplication: 3,600,000 × 24 × 28 = 2,419,200,000
     * overflows int (max 2,147,483,647), while the week value above, 604,800,000, still fits.
     */
    public static long TIME_PERIOD_MONTH_28 = (long) 3600_000 * 24 * 28;
    public static long TIME_PERIOD_MONTH_29 =  (long) 3600_000 * 24 * 29;
    public static long TIME_PERIOD_MONTH_30 =  (long) 3600_000 * 24 * 30;
    public static long TIME_PERIOD_MONTH_31 =  (long) 3600_000 * 24 * 31;
    /**
     * Fixed at 365 days, 31,536,000,000 ms, so leap days are not counted.
     */
    public static long TIME_PERIOD_YEAR =  (long) 3600_000 * 24 * 365;

    private long startTime; // ms
    private long endTime; // ms
    private boolean loaded;
    private boolean cloudLoaded;
    private boolean isCloudLoading;
    private boolean cardLoaded;
    private boolean isCardLoading;
    private boolean eventLoaded;

    public long getEndTime() {
        return endTime;
    }

    /**
     * Formats in the device's default time zone, with millisecond precision, using a new formatter
     * on each call.
     */
    public String getEndTimeString(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(endTime));
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeString(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(startTime));
    }

    public boolean isCardLoaded() {
        return cardLoaded;
    }

    public boolean isCardLoading() {
        return isCardLoading;
    }

    public boolean isCloudLoaded() {
        return cloudLoaded;
    }

    public boolean isCloudLoading() {
        return isCloudLoading;
    }

    public boolean isEventLoaded() {
        return eventLoaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setCardLoaded(boolean cardLoaded) {
        this.cardLoaded = cardLoaded;
    }

    public void setCardLoading(boolean cardLoading) {
        isCardLoading = cardLoading;
    }

    public void setCloudLoaded(boolean cloudLoaded) {
        this.cloudLoaded = cloudLoaded;
    }

    public void setCloudLoading(boolean cloudLoading) {
        isCloudLoading = cloudLoading;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventLoaded(boolean eventLoaded) {
        this.eventLoaded = eventLoaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Leaves out loaded and both loading flags.
     */
    @Override
    public String toString() {
        return "TimePeriod{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", cloudLoaded=" + cloudLoaded +
                ", cardLoaded=" + cardLoaded +
                ", eventLoaded=" + eventLoaded +
                '}';
    }
}
