package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * A page of alarms.
 */
public class AlarmListResult extends InnerBaseResult {
    private List<AlarmEntity> alarms;

    public List<AlarmEntity> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmEntity> alarms) {
        this.alarms = alarms;
    }
}
