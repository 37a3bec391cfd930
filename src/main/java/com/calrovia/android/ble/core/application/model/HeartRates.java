package com.calrovia.android.ble.core.application.model;

public class HeartRates {
    private int utcOffSet;
    private long utc;
    private int type;
    private java.util.List<Integer> heartRates;
    public java.util.List<Integer> getHeartRates() { return heartRates; }
    public int getType() { return type; }
    public long getUtc() { return utc; }
    public int getUtcOffSet() { return utcOffSet; }
}
