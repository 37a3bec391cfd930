package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * Answer to a device detail query.
 */
public class SmWrapperDeviceEntity extends SmBaseEntity {

    private SmartHomeDevice device;

    public SmartHomeDevice getDevice() {
        return device;
    }

    public void setDevice(SmartHomeDevice device) {
        this.device = device;
    }

    /**
     * The device of the answer.
     */
    public SmartHomeDevice getDeviceInfo() {
        return device;
    }
}
