package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * A device as the security (AnFang) service knows it.
 */
public class AnFangDeviceInfo implements Serializable {

    private String deviceId;
    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
