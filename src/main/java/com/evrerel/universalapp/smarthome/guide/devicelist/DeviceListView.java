/*
 * Callbacks the presenter uses to hand over a new device list and to end a refresh that is in
 * progress.
 */
package com.evrerel.universalapp.smarthome.guide.devicelist;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

/**
 * 模块介绍：设备列表
 */
public interface DeviceListView {

    public void updateData(List<SmartHomeDevice> devices);

    public void finishRefresh();
}
