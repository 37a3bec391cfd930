package com.evrerel.universalapp.smarthome.control.health.history.bodyfat;

import com.evrerel.universalapp.smarthome.control.bodyfat.ActivityHost;
import com.evrerel.universalapp.smarthome.control.bodyfat.DeviceControl;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * The control of a health device that reports to the cloud by itself (not a BLE device that the
 * phone syncs): there is nothing to connect or sync, the health page's tabs read its records from
 * the cloud.
 */
public class ConnectDeviceView extends DeviceControl {

    public ConnectDeviceView(ActivityHost host, String deviceType, SmartHomeDevice device) {
        super(host, deviceType, device);
    }
}
