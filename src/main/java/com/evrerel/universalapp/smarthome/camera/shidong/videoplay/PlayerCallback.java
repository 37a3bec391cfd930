package com.evrerel.universalapp.smarthome.camera.shidong.videoplay;

/**
 * Receives duration, seek progress, stop and video orientation from a video presenter.
 */
interface PlayerCallback {


    void setDuration(int duration);


    void stop();


    void updateSeekBarProgress(int progress);


    void resizeVideoView(boolean isPortrait);
}
