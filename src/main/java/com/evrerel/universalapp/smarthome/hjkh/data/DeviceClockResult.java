package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The schedule of a camera.
 */
public class DeviceClockResult extends InnerBaseResult {
    private DeviceClockEntity alarmClock;

    public DeviceClockEntity getAlarmClock() {
        return alarmClock;
    }

    public void setAlarmClock(DeviceClockEntity alarmClock) {
        this.alarmClock = alarmClock;
    }
}
