package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import java.util.List;

/**
 * Answer to a device list query.
 */
public class SmWrapperDeviceRspEntity extends SmBaseEntity {

    private List<SmartHomeDevice> devices;

    public List<SmartHomeDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<SmartHomeDevice> devices) {
        this.devices = devices;
    }
}
