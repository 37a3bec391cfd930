package com.evrerel.universalapp.devicelist.view;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

/**
 * The device list screen as DeviceListPresenter drives it.
 */
public interface DeviceListView2 {
    void updateDeviceList(List<SmartHomeDevice> deviceList);

    void updateScene();
}
