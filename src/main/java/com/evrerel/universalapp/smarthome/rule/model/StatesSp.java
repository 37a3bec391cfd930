package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;
import java.util.List;

/**
 * The states (conditions) block: device states and a mode.
 */
public class StatesSp implements Serializable, Cloneable {
    private List<DevicesBeanSp> devices;
    private String mode;
    private List<String> modes;

    public boolean isModeTrigger() {
        return mode != null && mode.length() > 0;
    }

    public boolean isDeviceTrigger() {
        return devices != null && devices.size() > 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<DevicesBeanSp> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBeanSp> devices) {
        this.devices = devices;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }
}
