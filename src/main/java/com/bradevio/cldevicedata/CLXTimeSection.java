package com.bradevio.cldevicedata;

public class CLXTimeSection {
    private long startTime;
    private long endTime;
    public CLXTimeSection() { }
    public CLXTimeSection(long startTime, long endTime) { this.startTime = startTime; this.endTime = endTime; }
    public long getEndTime() { return endTime; }
    public long getStartTime() { return startTime; }
}
