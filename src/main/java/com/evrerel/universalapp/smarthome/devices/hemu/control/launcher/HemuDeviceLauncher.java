package com.evrerel.universalapp.smarthome.devices.hemu.control.launcher;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * Gives Hemu cameras their own control and detail pages before the generic routing of
 * DeviceController runs. This build holds no Hemu camera page, so it claims no device and every
 * device goes on to the generic routing.
 */
public class HemuDeviceLauncher {

    private static final HemuDeviceLauncher INSTANCE = new HemuDeviceLauncher();

    public static HemuDeviceLauncher getInstance() {
        return INSTANCE;
    }

    /** Opens the device's Hemu control page; false when the device is not one this launcher opens. */
    public boolean tryOpenDevice(Activity activity, SmartHomeDevice device) {
        return false;
    }

    /** Opens the device's Hemu detail page; false when the device is not one this launcher opens. */
    public boolean tryOpenDeviceDetail(Activity activity, SmartHomeDevice device) {
        return false;
    }
}
