package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

/**
 * Answer to the alarm switch query.
 */
public class SmWrapperFJSwitchEntity extends SmBaseEntity {

    private AlarmSwitch alarmSwitch;

    public AlarmSwitch getAlarmSwitch() {
        return alarmSwitch;
    }

    public void setAlarmSwitch(AlarmSwitch alarmSwitch) {
        this.alarmSwitch = alarmSwitch;
    }
}
