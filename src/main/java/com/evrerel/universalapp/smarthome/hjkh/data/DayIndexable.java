package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Something the event lists group by day: getDayIndex names its day.
 */
public interface DayIndexable {
    String getDayIndex();
}
