/*
 * Contract for a device-list screen: it receives a list of SmartHomeDevice items, and hideLoading
 * comes from this package's LoadingView.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface DeviceListView extends LoadingView {
    void settingListData(List<SmartHomeDevice> cameraList);
}
