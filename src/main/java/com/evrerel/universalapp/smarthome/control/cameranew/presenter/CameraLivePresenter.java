package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.model.ControlModel;

/**
 * Live presenter of a ZDK doorbell (the live screen's type 1, device type 1): it wakes, plays and
 * talks to the doorbell through the same session and player as the SD doorbell.
 */
public class CameraLivePresenter extends SdDoorbellLivePresenter {

    public CameraLivePresenter(String deviceId, int deviceTypeId, Activity activity, CameraLiveView liveView, ControlModel controlModel) {
        super(deviceId, deviceTypeId, activity, liveView, controlModel);
    }
}
