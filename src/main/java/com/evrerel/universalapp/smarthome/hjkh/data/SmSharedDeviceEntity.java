package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A smart-home device shared with the user, and who shared it.
 */
public class SmSharedDeviceEntity implements Serializable {
    private String deviceId;
    private String shareFrom;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }
}
