/*
 * Contract for getting the devices whose type id matches one of the given type strings.
 */
package com.evrerel.universalapp.smarthome.guide.devicelist;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface DeviceListProvider {

    List<SmartHomeDevice> filterDevices(String[] deviceTypes);
}
