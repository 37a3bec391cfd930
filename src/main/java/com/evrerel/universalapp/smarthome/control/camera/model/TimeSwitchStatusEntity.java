/*
 * Serializable holder for an int code, a message, an int status, an int isToday, a long period and
 * start and end times, read and written only through plain getters and setters with no checks or
 * conversions.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class TimeSwitchStatusEntity implements Serializable {

    private int code;
    private String msg;
    private int status;
    /**
     * Kept as an int, not a boolean; like every int field here it reads 0 until set.
     */
    private int isToday;
    private long period;
    /**
     * Times are stored as strings exactly as given; nothing here parses or orders them.
     */
    private String startTime;
    private String endTime;

    public int getCode() {
        return code;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsToday() {
        return isToday;
    }

    public String getMsg() {
        return msg;
    }

    public long getPeriod() {
        return period;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
