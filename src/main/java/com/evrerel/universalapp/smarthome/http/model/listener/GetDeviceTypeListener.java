package com.evrerel.universalapp.smarthome.http.model.listener;

/**
 * Receives a device type's kind and maker, or "TYPE_UNKNOWN" and "FACTORY_UNKNOWN" when its model
 * is not known.
 */
public interface GetDeviceTypeListener {

    void getDeviceType(String deviceType, String factory);
}
