package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * Alarm and lock messages of a device.
 */
public class AlarmAndLockResult extends InnerBaseResult {
    private List<AlarmAndLockModel> alarms;

    public List<AlarmAndLockModel> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmAndLockModel> alarms) {
        this.alarms = alarms;
    }
}
