/*
 * Callbacks a gateway screen implements to show a new device list and toggle its app bar parts.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;

import java.util.List;

public interface SmGatewayView {

    void updateDeviceList(final List<DeviceListItemWrapper> list);

    void updateAppBarControlViewVisiblity(boolean isShow);

    void updateAppBar(boolean isShow);

}
