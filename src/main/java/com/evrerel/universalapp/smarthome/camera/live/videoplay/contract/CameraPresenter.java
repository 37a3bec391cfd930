package com.evrerel.universalapp.smarthome.camera.live.videoplay.contract;

/**
 * Camera play-screen presenter: the screen switches it on while it is shown and off when it leaves.
 */
public interface CameraPresenter {
    void setEnabled(boolean enabled);

    boolean isEnabled();
}
