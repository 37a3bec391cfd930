/*
 * Receives one page of the paged device list, or an error. A result is handed to a
 * CameraPageRunnable through AppExecutors. An error posts failure events with empty lists.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.smarthome.model.HjkhEventRepertories;
import com.evrerel.universalapp.util.AppExecutors;
import com.bradevio.v4.http.api.model.NHEDeviceListResult;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class CameraPageListener implements OnResultListener<NHEDeviceListResult> {
    public final SDIotManager manager;
    public final String phone;
    /**
     * True when this page extends the list already held by the manager rather than starting it
     * afresh.
     */
    public final boolean loadMore;

    public CameraPageListener(SDIotManager manager, String phone, boolean loadMore) {
        this.manager = manager;
        this.phone = phone;
        this.loadMore = loadMore;
    }

    @Override
    public void onResult(NHEDeviceListResult nheDeviceListResult) {
        AppExecutors.execute(new CameraPageRunnable(this, nheDeviceListResult));
    }

    @Override
    public void onError(NHEError nheError) {


        // Posted on every error; a load-more request also gets the separate "more" failure event
        // below.
        EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDEvent(new ArrayList<>(), new HttpStatus("failed", "")));
        if (loadMore) {
            EventBus.getDefault().post(new HjkhEventRepertories.GetCameraListSDMoreEvent(new ArrayList<>(), new HttpStatus("failed", "")));
        }
    }
}
