package com.calrovia.android.ble.core.application.model;

public class DailyMeasureData {
    private long utc;
    private int type;
    private int step;
    public int getStep() { return step; }
    public int getType() { return type; }
    public long getUtc() { return utc; }
}
