package com.evrerel.universalapp.smarthome.data.device.record.model;

/**
 * One point of a device's statistics chart: the day ("yyyy-MM-dd"), the hour of that day (as text,
 * e.g. "13") and the value counted or measured then (as text).
 */
public class TempRecord {
    private String date;
    private String time;
    private String value;

    public TempRecord(String date, String time, String value) {
        this.date = date;
        this.time = time;
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }
}
