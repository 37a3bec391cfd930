/*
 * Links a DeviceListView to the filtered device list. The constructor pushes the devices matching
 * deviceTypes to the view at once. refreshData asks SmartHomeDeviceManager to fetch the list
 * again, then re-filters and pushes it on success. finishRefresh is called on both success and
 * failure, so the view's refresh ends either way.
 */
package com.evrerel.universalapp.smarthome.guide.devicelist;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;

/**
 * 模块介绍：控制器
 */
public class DeviceListPresenter implements Refreshable {

    public DeviceListView view;
    public String[] deviceTypes;

    public DeviceListPresenter(DeviceListView view, String[] deviceTypes){
        this.deviceTypes=deviceTypes;
        this.view=view;
        // updateData runs inside the constructor, so the view must already be able to take data
        // when the presenter is created.
        this.view.updateData(DeviceListRepository.getInstance().filterDevices(deviceTypes));
    }

    @Override
    public void refreshData() {
        // 刷新设备列表数据
        SmartHomeDeviceManager.getInstance().fetchDeviceList(new SmCallBackListener() {
            @Override
            public void onSuccess(String action, Object data) {
                view.updateData(DeviceListRepository.getInstance().filterDevices(deviceTypes));
                view.finishRefresh();
            }

            @Override
            public void onFailure(String action, Object data) {
                view.finishRefresh();
            }
        });
    }
}
