package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A key/value setting of a device.
 */
public class DeviceConfig implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
