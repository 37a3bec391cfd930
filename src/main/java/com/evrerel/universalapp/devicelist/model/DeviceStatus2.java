/*
 * Mutable per-device status cached by id in DeviceStatusHelper's map: the status text, the
 * property name that drives the switch, and the switch flag. deviceId has a setter but no getter.
 */
package com.evrerel.universalapp.devicelist.model;

public class DeviceStatus2 {

    private String deviceId;
    private String propertyName;
    private String statusText;
    private boolean switchOn;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setSwitchOn(boolean isProtective) {
        this.switchOn = isProtective;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public  void setDeviceId(String id) {
        this.deviceId = id;
    }

    public void setPropertyName(String s) {
        propertyName = s;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }
}
