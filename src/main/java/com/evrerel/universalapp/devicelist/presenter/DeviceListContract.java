/*
 * Declares what a device-list presenter offers its view: renaming a device and updating its state,
 * each flagged as router or not, a loading toggle, a callback hook, refresh, per-device
 * subscription with an RxJava observer, and lifecycle hooks called in step with the view's own.
 */
package com.evrerel.universalapp.devicelist.presenter;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.base.LifecycleListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import io.reactivex.Observer;

public interface DeviceListContract extends LifecycleListener {

    void updateDeviceName(SmartHomeDevice smartHomeDevice, String newName,boolean isrouter);

    void setCallback(SmCallBackListener callback);

    void setLoading(boolean loading);

    void updateDeviceState(SmartHomeDevice smartHomeDevice, boolean isrouter);

    void onCreate();


    void onResume();

    void onDestroy();

    void onPause();

    void onRefresh();

    void subscribeDevice(String deviceId, Observer observer);

}
