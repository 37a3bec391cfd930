package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

/**
 * Receives one device fetched from the cloud, or null when the fetch failed.
 */
public interface SmartHomeOneDeviceListener {

    void onGetDevice(SmartHomeDevice device);
}
