/*
 * Declares what a device-control screen implements, on top of lifecycle callbacks: updates for a
 * device's on/off state and a named property state, and a report of the property names it handles.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.smarthome.base.LifecycleListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

/**
 * 智能家居
 */
public interface SmDeviceControlView extends LifecycleListener {

    void updateDeviceStatus(SmartHomeDevice device, boolean status);


    void updateDeviceProperty(SmartHomeDevice device, String name, boolean status);

    List<String> getPropertyNames();

    int indexOf(List<String> propertyNames);

}
