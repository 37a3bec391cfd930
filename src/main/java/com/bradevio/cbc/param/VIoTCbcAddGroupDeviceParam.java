/*
 * Mutable holder for four string values with public getters and setters. There is no validation
 * and there are no defaults, so any field left unset reads as null.
 */
package com.bradevio.cbc.param;

/**
 * Fields are private and reach callers only through the accessors below.
 */
public class VIoTCbcAddGroupDeviceParam {
    private String bmsDid;
    private String cameraName;
    private String deviceId;
    private String esdDis;

    public String getBmsDid() {
        return bmsDid;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEsdDis() {
        return esdDis;
    }

    public void setBmsDid(String bmsDid) {
        this.bmsDid = bmsDid;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEsdDis(String esdDis) {
        this.esdDis = esdDis;
    }
}
