package com.evrerel.universalapp.smarthome.control.cameranew.playback.presenter;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.PlaybackView;

/**
 * Playback presenter of a ZDK camera (the playback screens' TYPE_ZDK device): it plays the
 * camera's cloud and card recordings through the same time line and player as the SD camera.
 */
public class ZdkCameraPlaybackPresenter extends SdCameraPlaybackPresenter {

    public ZdkCameraPlaybackPresenter(String deviceId, Activity activity, int deviceModel, PlaybackView view,
            boolean elderMode, boolean shared) {
        super(deviceId, activity, deviceModel, view, elderMode, shared);
    }
}
