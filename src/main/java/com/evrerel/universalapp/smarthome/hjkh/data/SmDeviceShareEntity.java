package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.List;

/**
 * A smart-home device of the user and the people it is shared with.
 */
public class SmDeviceShareEntity implements Serializable {
    private String deviceId;
    private List<SmShareEntity> deviceShares;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<SmShareEntity> getDeviceShares() {
        return deviceShares;
    }

    public void setDeviceShares(List<SmShareEntity> deviceShares) {
        this.deviceShares = deviceShares;
    }
}
