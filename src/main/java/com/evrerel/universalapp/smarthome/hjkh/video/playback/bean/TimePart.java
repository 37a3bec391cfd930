package com.evrerel.universalapp.smarthome.hjkh.video.playback.bean;

/**
 * One stretch on the playback time ruler: its start and end as seconds of the day (what the ruler
 * and the current position use), the same stretch as absolute time stamps, and the kind of event
 * recorded in it.
 */
public class TimePart implements Comparable<TimePart> {
    private int startTime;
    private int endTime;
    private long startTimeStamp;
    private long endTimeStamp;
    private EventType eventType = EventType.VIDEO;
    /** The memory-card file that holds the stretch (memory-card playback only). */
    private String fileName;

    public TimePart() {
    }

    public TimePart(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Stretches sort by their start on the time line (the ruler list is kept in this order). */
    @Override
    public int compareTo(TimePart other) {
        return Long.compare(startTimeStamp, other.startTimeStamp);
    }
}
