package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * An event of a camera as the lists show it, from any of the camera families (TYPE_SD, TYPE_ZDK,
 * TYPE_HEMU; the device types CameraControlActivity hands its pages). eventTime and endTime are time stamps in milliseconds.
 */
public class CommonNoticeModel implements Serializable {
    private int deviceType;
    private String deviceId;
    private String deviceName;
    private String eventId;
    private String eventType;
    private int sdEventType;
    private long eventTime;
    private long endTime;
    private String thumbnail;
    private String videoUrl;
    private String vrsServer;

    public static final int TYPE_SD = 0;
    public static final int TYPE_ZDK = 1;
    public static final int TYPE_HEMU = 2;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getSdEventType() {
        return sdEventType;
    }

    public void setSdEventType(int sdEventType) {
        this.sdEventType = sdEventType;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVrsServer() {
        return vrsServer;
    }

    public void setVrsServer(String vrsServer) {
        this.vrsServer = vrsServer;
    }
}
