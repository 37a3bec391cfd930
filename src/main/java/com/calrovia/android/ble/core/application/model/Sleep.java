package com.calrovia.android.ble.core.application.model;

public class Sleep {
    private int utcOffset;
    private long utc;
    private java.util.List<Integer> levelSet;
    public java.util.List<Integer> getLevelSet() { return levelSet; }
    public long getUtc() { return utc; }
    public int getUtcOffset() { return utcOffset; }
}
