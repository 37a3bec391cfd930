package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * One alarm of a device; alarmTime is a time stamp.
 */
public class AlarmEntity implements Serializable {
    private String alarmId;
    private String alarmType;
    private long alarmTime;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }
}
