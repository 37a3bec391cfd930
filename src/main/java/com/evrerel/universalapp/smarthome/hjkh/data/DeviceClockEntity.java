package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The on/off schedule of a camera: openTime and closeTime are time stamps, alarmDayList the
 * repeat days, isOpen 1 when the schedule is on.
 */
public class DeviceClockEntity implements Serializable {
    private long openTime;
    private long closeTime;
    private int isOpen;
    private String alarmDayList;

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getAlarmDayList() {
        return alarmDayList;
    }

    public void setAlarmDayList(String alarmDayList) {
        this.alarmDayList = alarmDayList;
    }
}
