/*
 * Describes one device event notice: the device, event type and id, start and end times, a
 * thumbnail, server addresses and face image URLs, kept as a serializable bean filled through
 * setters. Its getIndex turns startTime into the local hour of day, which NoticeGroup takes as its
 * section key, so notices that start within the same local hour share a key. Apart from getIndex
 * and the constructor, every method only reads or writes one field.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.evrerel.universalapp.base.view.stickyrecycler.SectionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoticeInfo implements SectionItem, Serializable {
    private static final long serialVersionUID = -5712226869131742985L;
    private int id;
    private String account;
    private String deviceId;
    private String deviceName;
    private int eventType;
    private String eventTypeSdk;
    private String eventId;
    /**
     * Milliseconds since the epoch, since getIndex passes it straight to new Date; the default 0
     * maps to the epoch's hour in the local time zone.
     */
    private long startTime;
    private long endTime;
    private String thumbnail;
    private int cloudFlag;// 判断当前是否有云录制
    private String downloadServer;
    private String startDate;
    private String event;
    private String server;
    private String vrsServer;
    /**
     * Starts as an empty list from the constructor, but setFaceUrlsList can replace it with any
     * list, null included.
     */
    private List<String> faceUrlsList;

    public NoticeInfo() {
        faceUrlsList = new ArrayList<>();
    }

    public String getAccount() {
        return account;
    }

    public int getCloudFlag() {
        return cloudFlag;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventTypeSdk() {
        return eventTypeSdk;
    }

    public List<String> getFaceUrlsList() {
        return faceUrlsList;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getIndex() {

           // Uses the device's default time zone, so the same startTime can give different keys on
           // devices set to different zones.
           Calendar calendar = Calendar.getInstance();

        Date date = new Date(startTime);
        calendar.setTime(date);

        // HOUR_OF_DAY runs from 0 to 23 with no padding: a startTime whose local time is 14:05
        // gives "14", and 09:30 gives "9".
        return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public String getServer() {
        return server;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVrsServer() {
        return vrsServer;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCloudFlag(int cloudFlag) {
        this.cloudFlag = cloudFlag;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeSdk(String eventTypeSdk) {
        this.eventTypeSdk = eventTypeSdk;
    }

    public void setFaceUrlsList(List<String> faceUrlsList) {
        this.faceUrlsList = faceUrlsList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVrsServer(String vrsServer) {
        this.vrsServer = vrsServer;
    }
}
