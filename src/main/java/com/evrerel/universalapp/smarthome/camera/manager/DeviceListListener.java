/*
 * Callback handed a list of items of type T when a device list changes.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import java.util.List;

public interface DeviceListListener<T> {
    void onDeviceListChanged(List<T> list);
}
