/*
 * Holds a firmware version string and a device status string, exposed both as public fields and
 * through getters and setters over those same fields.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class FirmVersionModel {
    public String firmVersion;
    public String deviceStatus;

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getFirmVersion() {
        return firmVersion;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setFirmVersion(String firmVersion) {
        this.firmVersion = firmVersion;
    }
}
