package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.model.ControlModel;

/**
 * Live presenter of a ZDK camera (the live screen's type 1): it plays, records and turns the
 * camera through the same session and player as the SD camera.
 */
public class CameraLiveDataHandler extends SdCameraLivePresenter {

    public CameraLiveDataHandler(String deviceId, int deviceTypeId, Activity activity, CameraLiveView liveView, ControlModel controlModel, boolean isManager) {
        super(deviceId, deviceTypeId, activity, liveView, controlModel, isManager);
    }
}
