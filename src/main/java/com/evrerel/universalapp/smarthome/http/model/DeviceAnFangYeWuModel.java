/*
 * Serializable per-device holder: device id and type, an open count and a not-open count, a list
 * of HardwareBannerModel service entries, and a remote-monitor flag.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceAnFangYeWuModel implements Serializable {
    private String deviceId;
    private String deviceType;
    /**
     * Both counts are plain ints that default to 0 until set; nothing here checks their sign or
     * their sum.
     */
    private int openCount;
    private int notOpenCount;
    /**
     * Null until setServiceInfo is called. The getter returns the stored list itself, so callers
     * must handle null.
     */
    private ArrayList<HardwareBannerModel> serviceInfo;
    /**
     * The field is named isSupportRemoteMonitor, while its accessors are isSupportRemoteMonitor()
     * and setSupportRemoteMonitor(); it starts false.
     */
    private boolean isSupportRemoteMonitor = false;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getNotOpenCount() {
        return notOpenCount;
    }

    public int getOpenCount() {
        return openCount;
    }

    public ArrayList<HardwareBannerModel> getServiceInfo() {
        return serviceInfo;
    }

    public boolean isSupportRemoteMonitor() {
        return isSupportRemoteMonitor;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setNotOpenCount(int notOpenCount) {
        this.notOpenCount = notOpenCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setServiceInfo(ArrayList<HardwareBannerModel> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setSupportRemoteMonitor(boolean supportRemoteMonitor) {
        isSupportRemoteMonitor = supportRemoteMonitor;
    }
}
