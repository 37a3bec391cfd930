package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The device handed to the BroadLink SDK's pairing call, as JSON.
 */
public class PairDescParam implements Serializable {

    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
