/*
 * Pairs a device identifier in macId with its list of DeviceConfig entries.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class DeviceConfigInfos {

    /**
     * Both fields are public, so code may bypass the getters and setters and assign them directly.
     */
    public List<DeviceConfig> deviceConfigs;

    public String macId;

    public List<DeviceConfig> getDeviceConfigs() {
        return deviceConfigs;
    }

    public String getMacId() {
        return macId;
    }

    public void setDeviceConfigs(List<DeviceConfig> deviceConfigs) {
        this.deviceConfigs = deviceConfigs;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
