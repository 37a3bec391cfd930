package com.evrerel.universalapp.smarthome.camera.live.videoplay.contract;

import com.evrerel.universalapp.smarthome.lock.view.SwitchableView;

/**
 * The live page's presenter (CameraPresenterImpl): its enabled flag is the talk state that the
 * audio panel sets while the intercom is open.
 */
public interface CameraPresenter extends SwitchableView {
}
