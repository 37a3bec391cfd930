/*
 * Siren actions a control screen asks its presenter for: start, stop, status query, and strobe,
 * duration and sound settings.
 */
package com.evrerel.universalapp.smarthome.control.alarmcache.siren;

public interface SirenAlarmContract {
    void stopAlarm();

    void queryStatus();

    void toggleStrobe();

    void startAlarm();

    void setAlarmDuration(String duration);

    void setAlarmWarn(String soundValue, String soundLabel);
}
