/*
 * Declares a device lookup by uuid, sending a desired value for a named property, and unbinding a
 * device.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public interface SecurityDeviceService {

    public SmartHomeDevice getDevice(String uuid);

    public void sendCommand(String propertyName, String idName, String desired);

    public void unbindDevice(String deviceId);
}
