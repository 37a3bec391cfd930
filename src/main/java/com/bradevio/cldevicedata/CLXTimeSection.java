package com.bradevio.cldevicedata;

public class CLXTimeSection {
    private long startTime;
    private long endTime;
    public long getEndTime() { return endTime; }
    public long getStartTime() { return startTime; }
}
