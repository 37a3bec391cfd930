/*
 * Completes a DeviceInfoCallback download: notifyError and notifyStatus both hand the listener the
 * DeviceModel reloaded through ModelManager.loadDeviceModel, which prefers the file in the
 * download directory when it exists. notifyMessage does nothing.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.smarthome.util.appupdate.MessageListener;

class DeviceUnzipCallback implements MessageListener {

    public final DeviceInfoCallback deviceInfoCallback;

    public DeviceUnzipCallback(DeviceInfoCallback deviceInfoCallback) {
        this.deviceInfoCallback = deviceInfoCallback;
    }

    @Override
    public void notifyMessage(String message) {

    }

    @Override
    public void notifyError(String unzipPath) {
        ModelManager.logger.debug("zhangsan deviceTypeId为 unzipPath" + unzipPath);
        // No timeout flag is kept here, so each call to either method delivers the model again.
        if (deviceInfoCallback.listener != null) {
            deviceInfoCallback.listener.getDeviceModel(deviceInfoCallback.modelManager.loadDeviceModel(deviceInfoCallback.brandId + "", deviceInfoCallback.deviceTypeId));
        }
    }

    @Override
    public void notifyStatus(String errorMessage) {
        ModelManager.logger.debug("zhangsan deviceTypeId为 errorMessage=" + errorMessage);
        if (deviceInfoCallback.listener != null) {
            deviceInfoCallback.listener.getDeviceModel(deviceInfoCallback.modelManager.loadDeviceModel(deviceInfoCallback.brandId + "", deviceInfoCallback.deviceTypeId));
        }
    }
}
