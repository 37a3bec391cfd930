package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.PlayStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant.RecordStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.BasePresenter;

/**
 * Read-only state of the live player. Beyond the playback queries, it adds full screen, recording,
 * snapshot and mute state. Recording is offered both as a flag and as a RecordStatus.
 */
public interface CameraLivePlayerView extends BasePresenter {

    /**
     * Gets speed model.
     *
     * @return the speed model
     */
    SpeedModel getSpeedModel();

    PlayStatus getPlayStatus();

    /**
     * Is sound on boolean.
     *
     * @return the boolean
     */
    boolean isSoundOn();

    /**
     * Is playing boolean.
     *
     * @return the boolean
     */
    boolean isPlaying();

    /**
     * Is full screen boolean.
     *
     * @return the boolean
     */
    boolean isFullScreen();

    /**
     * Is recording boolean.
     *
     * @return the boolean
     */
    boolean isRecording();

    RecordStatus getRecordStatus();

    /**
     * Is snapshoting boolean.
     *
     * @return the boolean
     */
    boolean isSnapshoting();

    /**
     * 是否静音中
     *
     * @return 是否静音
     */
    boolean isMuted();


}
