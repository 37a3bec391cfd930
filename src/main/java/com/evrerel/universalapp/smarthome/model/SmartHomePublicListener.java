package com.evrerel.universalapp.smarthome.model;

import java.util.List;

/**
 * Gets the device list once it has been fetched from the cloud; null when the fetch failed.
 */
public interface SmartHomePublicListener {

    void onGetDeviceList(List<SmartHomeDevice> deviceList);
}
