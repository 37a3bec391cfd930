/*
 * Wraps a list of DeviceStatusModel entries under the name macList, with an accessor pair and a
 * toString for logging.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.http.model.DeviceStatusModel;

import java.util.List;

public class DeviceStatusResult {
    private List<DeviceStatusModel> macList;

    public List<DeviceStatusModel> getMacList() {
        return macList;
    }

    public void setMacList(List<DeviceStatusModel> macList) {
        this.macList = macList;
    }

    /**
     * Prints the list through its own toString, so a null list shows as null.
     */
    @Override
    public String toString() {
        return "DeviceStatusResult{" +
                "macList=" + macList +
                '}';
    }
}
