package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.app.Activity;

/**
 * 传感器详情-关于presenter接口
 */
public interface AboutSensorPresenter {

    /**
     * Registers for device events. Call before any operation whose result arrives as an event.
     */
    void start();

    /**
     * Releases subscriptions. Event registration is kept while a device is being added.
     */
    void onDetach();

    void addDevice(Activity context);

    void onSwitchChanged(String deviceId, boolean newStatus);

    void sendDeviceSwitch(String devId, String version, boolean newStatus);

    void onSoftVersionChanged(String softVersionCode);

    void deleteDevice(String devId);

    void loadIotSimId(String iotSimId);

    void loadVersions(String deviceId);

    void loadSharedDevice();

    void deleteSensor(int deviceTypeId, String deviceMac);

    void onAlarmChanged(String outdoorId, boolean b);
}
