package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * The online state of one camera as the platform reports it: macId and its status code
 * (mac_status, mapped to a device status by BindedDeviceModelMapper.getDeviceStatus).
 */
public class DeviceStatusModel implements Serializable {
    private String macId;
    private int mac_status;

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public int getMac_status() {
        return mac_status;
    }

    public void setMac_status(int mac_status) {
        this.mac_status = mac_status;
    }

    @Override
    public String toString() {
        return "DeviceStatusModel{macId='" + macId + "', mac_status=" + mac_status + '}';
    }
}
