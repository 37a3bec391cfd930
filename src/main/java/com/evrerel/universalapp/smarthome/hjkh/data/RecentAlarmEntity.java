package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A recent alarm of a device as the server sends it with the device list.
 */
public class RecentAlarmEntity implements Serializable {
    private String alarm_content;
    private int alarm_level;
    private long alarm_time;

    public String getAlarm_content() {
        return alarm_content;
    }

    public void setAlarm_content(String alarm_content) {
        this.alarm_content = alarm_content;
    }

    public int getAlarm_level() {
        return alarm_level;
    }

    public void setAlarm_level(int alarm_level) {
        this.alarm_level = alarm_level;
    }

    public long getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(long alarm_time) {
        this.alarm_time = alarm_time;
    }
}
