package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.model.XmlProperty;

/**
 * Receives the XML property (the instant-control description) of a device type once it is loaded.
 */
public interface GetPropertyListener {

    void getDeviceProperty(XmlProperty property);
}
