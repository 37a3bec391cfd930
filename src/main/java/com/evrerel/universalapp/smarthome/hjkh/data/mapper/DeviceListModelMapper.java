package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBindedResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;

/**
 * Builds the camera list from the bound-device answer.
 */
public class DeviceListModelMapper {
    public DeviceListModel transform(DeviceBindedResult result) {
        DeviceListModel model = new DeviceListModel();
        model.setDeviceList(new BindedDeviceModelMapper().transform(result.getData()));
        return model;
    }
}
