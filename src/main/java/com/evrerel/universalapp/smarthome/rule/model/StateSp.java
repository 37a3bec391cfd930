package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * One condition of a rule: a device state (type 23) or a mode (type 22).
 */
public class StateSp implements Serializable, Cloneable {
    private int type;
    private DevicesBeanSp device;
    private String mode;

    public StateSp() {
    }

    public StateSp(DevicesBeanSp device) {
        this.type = 23;
        this.device = device;
    }

    public StateSp(String mode) {
        this.type = 22;
        this.mode = mode;
    }

    public boolean isModeState() {
        return !TextUtils.isEmpty(mode);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DevicesBeanSp getDevice() {
        return device;
    }

    public void setDevice(DevicesBeanSp device) {
        this.device = device;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
