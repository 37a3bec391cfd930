/*
 * Lazy singleton that filters the main devices held by SmartHomeDeviceManager by type id and
 * places connected devices ahead of unconnected ones. DeviceListPresenter reaches it through
 * getInstance.
 */
package com.evrerel.universalapp.smarthome.guide.devicelist;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceListRepository implements DeviceListProvider {

    public SmartHomeDeviceManager model;
    public SmHistoryApi manager;


    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads, and
     * the second null check inside the lock stops two threads from creating separate instances.
     */
    public static volatile DeviceListProvider instance = null;

    public DeviceListRepository(){
        manager=new SmDeviceHttpManager();
        model = SmartHomeDeviceManager.getInstance();
    }

    public static DeviceListProvider getInstance(){
        if(instance==null){
            synchronized (DeviceListRepository.class){
                if(instance==null){
                    instance=new DeviceListRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public List<SmartHomeDevice> filterDevices(String[] deviceTypes) {
        List<SmartHomeDevice> result = new ArrayList<>();
        // 获取智能设备列表
        for (String deviceType : deviceTypes) {
            for (SmartHomeDevice device :model.getMainDevices()) {
                // Compares the type string with the device's type id turned into text, so "12"
                // matches id 12 but "012" does not, and empty strings match nothing. A repeated
                // type string adds the same device twice.
                if (!TextUtils.isEmpty(deviceType) && deviceType.equals(device.getDeviceTypeId() + "")) {
                    // 将已连接的设备置顶
                    if (device.isConnected()) {
                        // Each connected device is inserted at index 0, so connected devices come
                        // out in reverse order of finding, while unconnected ones keep their
                        // order.
                        result.add(0, device);
                    } else {
                        result.add(device);
                    }
                }
            }
        }
        return result;
    }
}
