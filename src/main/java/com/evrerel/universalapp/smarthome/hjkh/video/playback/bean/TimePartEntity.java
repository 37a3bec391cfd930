package com.evrerel.universalapp.smarthome.hjkh.video.playback.bean;

/**
 * One recorded stretch of a memory-card playback list (record_list): its start and end times.
 */
public class TimePartEntity {
    private long start_time;
    private long end_time;

    public long getStartTime() {
        return start_time;
    }

    public long getEndTime() {
        return end_time;
    }
}
