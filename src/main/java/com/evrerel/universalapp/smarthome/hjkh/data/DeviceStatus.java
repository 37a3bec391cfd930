package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * State of a bound camera (see BindedDeviceModelMapper.getDeviceStatus).
 */
public enum DeviceStatus {
    online, offline, monitoring, deviceUpdating, sleep
}
