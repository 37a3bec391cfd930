/*
 * Base for device controls: it holds the activity host, the device type string and the device, and
 * gives empty lifecycle hooks so subclasses override only the ones they need.
 */
package com.evrerel.universalapp.smarthome.control.bodyfat;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * 设备控制。
 */
public abstract class DeviceControl implements ControlLifecycle {

    protected ActivityHost host;
    protected String deviceType;
    protected SmartHomeDevice device;

    public DeviceControl(ActivityHost host, String deviceType, SmartHomeDevice device) {
        this.host = host;
        this.deviceType = deviceType;
        this.device = device;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }
}
