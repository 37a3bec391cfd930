package com.evrerel.universalapp.smarthome.devices.lock.config;

import java.io.Serializable;

/**
 * One value of a lock status parameter and the tip shown for it. For a status of mode 3 the tip
 * is a format pattern that takes the parameter's value.
 */
public class LockStatusValue implements Serializable {
    private String value;
    private String tip;

    public LockStatusValue(String value, String tip) {
        this.value = value;
        this.tip = tip;
    }

    public String getValue() {
        return value;
    }

    public String getTip() {
        return tip;
    }
}
