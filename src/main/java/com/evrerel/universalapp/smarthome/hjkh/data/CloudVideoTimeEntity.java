package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A part of cloud video; the times are time stamps in milliseconds.
 */
public class CloudVideoTimeEntity implements Serializable {
    private long start_time;
    private long end_time;

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
