package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.DeviceModel;

/**
 * Receives a device type's device model read from its brand's XML, or null when there is none.
 */
public interface DeviceModelListener {

    void getDeviceModel(DeviceModel model);
}
