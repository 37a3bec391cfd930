/*
 * Holds the arguments of one controlDevice call that reached its default case, and when the device
 * type and factory strings arrive, posts an OpenDeviceTask built from itself and those two strings
 * to the main thread through AppExecutors.postMain. The task reads every field back, so all of
 * them are final and set once in the constructor.
 */
package com.evrerel.universalapp.smarthome.control;

import com.evrerel.universalapp.smarthome.callback.ActionResultListener;
import com.evrerel.universalapp.smarthome.http.model.listener.GetDeviceTypeListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;

class DeviceTypeCallback implements GetDeviceTypeListener {

    public final DeviceController deviceController;

    public final String deviceId;

    public final int deviceTypeId;

    public final SmartHomeDevice device;

    public final int requestCode;

    public final ActionResultListener listener;

    public DeviceTypeCallback(DeviceController deviceController, String deviceId,
                       int deviceTypeId, SmartHomeDevice device,
                       int requestCode, ActionResultListener listener) {
        this.deviceController = deviceController;
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        this.device = device;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public void getDeviceType(String deviceType, String deviceFactory) {
        AppExecutors.postMain(new OpenDeviceTask(this, deviceType, deviceFactory));
    }
}
