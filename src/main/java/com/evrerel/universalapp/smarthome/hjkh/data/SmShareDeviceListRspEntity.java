package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import java.util.List;

/**
 * The user's smart-home devices that are shared, and with whom.
 */
public class SmShareDeviceListRspEntity extends SmBaseEntity {
    private List<SmDeviceShareEntity> deviceList;

    public List<SmDeviceShareEntity> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<SmDeviceShareEntity> deviceList) {
        this.deviceList = deviceList;
    }
}
