package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * The BroadLink SDK's pairing answer: status 0 and the paired device's identity and keys.
 */
public class PairResult implements Serializable {

    private int status;
    private String msg;
    private com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo devicePairedInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public void setDevicePairedInfo(com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }
}
