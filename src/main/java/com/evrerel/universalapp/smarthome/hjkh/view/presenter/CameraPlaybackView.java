package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.BasePresenter;

/**
 * Read-only state of the playback screen: play status, speed, whether it is playing and whether
 * audio is on. No setters are declared.
 */
public interface CameraPlaybackView extends BasePresenter{

    /**
     * Gets play status.
     *
     * @return the play status
     */
    PlayStatus getPlayStatus();

    /**
     * Gets speed model.
     *
     * @return the speed model
     */
    SpeedModel getSpeedModel();

    /**
     * Is playing boolean.
     *
     * @return the boolean
     */
    boolean isPlaying();

    /**
     * Is audio on.
     *
     * @return the boolean
     */
    boolean isAudioOn();
}
