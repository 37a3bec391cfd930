package com.evrerel.universalapp.smarthome.rule.model;

import android.text.TextUtils;
import java.io.Serializable;

/**
 * A trigger of a rule: a device condition (14), a mode (12), a timer cron (11) or a manual start
 * (13). While type is 0 (as read from the server) the kind follows the field that is set.
 */
public class TriggerSp implements Serializable, Cloneable {
    private int type;
    private DevicesBeanSp device;
    private String mode;
    private String timer;
    private String manual;

    public TriggerSp() {
    }

    public TriggerSp(int type) {
        this.type = type;
    }

    public boolean isTimerTrigger() {
        return type == 11 || (type == 0 && !TextUtils.isEmpty(timer));
    }

    public boolean isModeTrigger() {
        return type == 12 || (type == 0 && !TextUtils.isEmpty(mode));
    }

    public boolean isManualTrigger() {
        return type == 13 || (type == 0 && !TextUtils.isEmpty(manual));
    }

    public boolean isDeviceTrigger() {
        return type == 14 || (type == 0 && device != null);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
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

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getManual() {
        return manual;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }
}
