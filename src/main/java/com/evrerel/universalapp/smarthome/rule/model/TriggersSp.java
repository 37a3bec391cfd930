package com.evrerel.universalapp.smarthome.rule.model;

import java.util.List;

/**
 * The triggers block of a rule or of the rule conditions: one device, mode, timer or manual
 * trigger, or (for the conditions) lists of devices and modes.
 */
public class TriggersSp extends TriggerSp {
    private List<DevicesBeanSp> devices;
    private List<String> modes;

    public List<DevicesBeanSp> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBeanSp> devices) {
        this.devices = devices;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }
}
