/*
 * Declares what a sensor's About screen asks of its presenter: start and detach hooks, device
 * rename, reconnect, delete and share cancelling, and queries for firmware versions, shared-by
 * information and a named device parameter.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.app.Activity;

/**
 * 传感器详情-关于presenter接口
 */
public interface AboutSensorPresenter {

    void start();

    void onDetach();

    void reconnectDevice(Activity context);

    void launchDevice(String deviceId, boolean newStatus);

    void renameDevice(String devId, String name, boolean newStatus);

    void loadDevice(String deviceId);

    void cancelShare(String devId);

    void requestIotSimId(String iotSimId);

    void requestFirmwareVersion(String deviceId);

    void requestSharedInfo();

    void deleteDevice(int deviceTypeId, String deviceMac);

    void closeDevice(String outdoorId, boolean b);
}
