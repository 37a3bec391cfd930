/*
 * Runs on a background executor after SDK init succeeds. It looks up the device model by device id
 * and asks the media library for a link handle, passing the manager's userId and needUpdate and a
 * LinkValueCallback that receives the result.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.galsania.avlib.basemedia.MediaControl;

class StartLinkTask implements Runnable {
    public final GetLinkInitCallback initCallback;

    public StartLinkTask(GetLinkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void run() {
        BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceByMacId(initCallback.deviceId);
        // Passes 30 when the device model is found and isNewDevice is true; otherwise it passes
        // 10, including when no model is found.
        MediaControl.getInstance().getLinkHandler(initCallback.deviceId, "YOUR_APP_KEY", "YOUR_APP_SECRET", this.initCallback.linkManager.userId, this.initCallback.linkManager.needUpdate, (deviceModel == null || !(deviceModel.isNewDevice())) ? 10L : 30L, new LinkValueCallback(this));
    }
}
