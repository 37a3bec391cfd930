/*
 * Serializable holder for one care time slot: start and end times with their periods, flags for
 * start, middle and end position, and a validity flag. It only stores values; nothing here checks
 * ranges or ties the fields to each other.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class CameraFamilyCareModel implements Serializable {

    /**
     * The four times start at -1 rather than 0 until a setter runs. Of the flags, only isValid
     * starts true, so a new instance counts as valid with no times set.
     */
    private int startTime=-1;
    private int endTime=-1;
    private int startTimePeriod=-1;
    private int endTimePeriod=-1;
    private boolean isStart=false;
    private boolean isMid=false;
    private boolean isEnd=false;
    private boolean isValid=true;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getStartTimePeriod() {
        return startTimePeriod;
    }

    public void setStartTimePeriod(int startTimePeriod) {
        this.startTimePeriod = startTimePeriod;
    }

    public int getEndTimePeriod() {
        return endTimePeriod;
    }

    public void setEndTimePeriod(int endTimePeriod) {
        this.endTimePeriod = endTimePeriod;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isMid() {
        return isMid;
    }

    public void setMid(boolean mid) {
        isMid = mid;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
