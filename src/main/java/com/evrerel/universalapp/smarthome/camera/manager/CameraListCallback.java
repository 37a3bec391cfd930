/*
 * Takes the device-list response from the cloud client and passes it, with the manager and
 * requesting phone number, to a CameraListRunnable run through AppExecutors.execute.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import com.evrerel.universalapp.util.AppExecutors;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;

class CameraListCallback implements CLCallback<GetDeviceListResult> {
    public final SDIotManager manager;
    /**
     * Phone number captured when the request was made; the runnable drops the result if the cloud
     * account's number no longer matches it.
     */
    public final String phone;

    public CameraListCallback(SDIotManager manager, String phone) {
        this.manager = manager;
        this.phone = phone;
    }

    @Override
    public void onResponse(GetDeviceListResult result) {
        AppExecutors.execute(new CameraListRunnable(this, result));
    }
}
