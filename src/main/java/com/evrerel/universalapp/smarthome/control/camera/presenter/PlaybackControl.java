package com.evrerel.universalapp.smarthome.control.camera.presenter;

import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;

/**
 * Player state that the camera control bar (CameraPlayControlAdapter) reads to pick each button's
 * icon, text and enabled state, for live view and for playback alike.
 */
public interface PlaybackControl {

    /** The "time" button: the device can choose a play time, and one can be chosen now. */
    boolean isPlayTimeSupported();

    boolean isPlayTimeAvailable();

    /** A higher quality can be tried for a while, and whether that trial is already used up. */
    boolean isTrialQualitySupported();

    boolean isTrialQualityUsed();

    /** More than the two plain qualities (standard / high) can be chosen. */
    boolean isMultiQualitySupported();

    QualityModel getCurrentQuality();

    boolean isHighQuality();

    boolean isDeviceOnline();

    /** The live stream is up and takes commands. */
    boolean isLiveReady();

    /** The camera is restricted, so no control can be used. */
    boolean isControlBlocked();

    /** A preset (PTZ position) operation is running. */
    boolean isPresetBusy();

    boolean isSpeedSupported();

    /** Playback is up and takes commands. */
    boolean isPlaybackReady();

    /** A speed other than the default has been chosen. */
    boolean isSpeedSet();

    SpeedModel getSpeed();

    boolean isMute();

    /** The screen shows playback rather than live view. */
    boolean isPlaybackMode();

    HeMuConstant.PlayStatus getPlayStatus();

    HeMuConstant.RecordStatus getRecordStatus();

    boolean isLiveRecordSupported();

    boolean isPlaybackScreenshotSupported();

    boolean isCutSupported();

    /** The focal length (zoom) panel is open. */
    boolean isFocalSelected();

    boolean canDelete();
}
