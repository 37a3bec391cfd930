package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * Interface for refreshing device data.
 */
public interface DeviceDataListener {
    /**
     * Refresh data
     *
     * @param state           Device state.
     * @param smartHomeDevice The updated device.
     */
    void dataUpdated(SmartHomeConstant.DeviceState state, SmartHomeDevice smartHomeDevice);
}
