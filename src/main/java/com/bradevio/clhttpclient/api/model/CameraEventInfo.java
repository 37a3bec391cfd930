package com.bradevio.clhttpclient.api.model;

import java.io.Serializable;

/**
 * Plain holder for one camera event whose fields are public, with getters and setters that read
 * and write them directly and without checks. Start and end times are held as strings here, while
 * EventInfo holds them as long values. Because no serialVersionUID is declared, the JVM derives
 * one from the class shape. Adding or removing a field therefore changes it, and previously
 * serialized copies will no longer read back.
 */
public class CameraEventInfo implements Serializable {
    /**
     * The fields are public, so the getters and setters are optional ways to reach the same
     * values.
     */
    public String eventId;
    public String tag;
    public String name;
    public String personIds;
    public String startTime;
    public String endTime;
    /**
     * An int, so it reads 0 when it is never set.
     */
    public int eventType;
    public String status;
    public String c_key;
    public String startTimeStr;
    public String endTimeStr;
    public String deviceId;
    public String downloadServer;


    public String getC_key() {
        return c_key;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public String getPersonIds() {
        return personIds;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setC_key(String c_key) {
        this.c_key = c_key;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order and quotes the string fields, so a null eventId
        // prints as eventId='null'.
        return "CameraEventInfo{" +
                "eventId='" + eventId + '\'' +
                ", tag='" + tag + '\'' +
                ", name='" + name + '\'' +
                ", personIds='" + personIds + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", eventType=" + eventType +
                ", status='" + status + '\'' +
                ", c_key='" + c_key + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", downloadServer='" + downloadServer + '\'' +
                '}';
    }
}
