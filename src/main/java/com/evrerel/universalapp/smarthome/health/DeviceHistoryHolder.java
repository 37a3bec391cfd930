/*
 * Groups history entries under one timestamp; the constructor starts the list with the given
 * entry, or leaves it empty when that is null.
 */
package com.evrerel.universalapp.smarthome.health;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryHolder {
    public List<DeviceHistoryInfo> devices;
    public long timestamp;

    public DeviceHistoryHolder(DeviceHistoryInfo device,long timestamp) {
        this.devices = new ArrayList<DeviceHistoryInfo>();
        if(device != null) {
            devices.add(device);
        }
        this.timestamp = timestamp;
    }
}
