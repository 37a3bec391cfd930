package com.evrerel.universalapp.smarthome.control.camera.presenter;

import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;

import java.util.List;

/**
 * Playback state the camera screen queries. It covers mode, capabilities, connection, quality,
 * recording and talk, plus commands to start, stop, seek and set clarity.
 */
public interface PlaybackControl {

    void stopPlayback();

    boolean isFullScreen();

    void seekTo(int index);

    boolean isPlaying();

    boolean isLoadingImage();

    HeMuConstant.PlayStatus getPlayStatus();

    HeMuConstant.RecordStatus getRecordStatus();

    SpeedModel getSpeedModel();

    boolean isMute();

    List<QualityModel> getQualityList();

    void setVoiceChecked(boolean checked);

    QualityModel getCurrentQuality();

    boolean isLive();

    boolean isRecording();

    boolean isLoading();

    /**
     * Clarity is passed as a plain int.
     */
    void setClarity(int clarity);

    boolean isLandscape();

    boolean isTalking();

    boolean isOnline();

    boolean isSharedDevice();

    boolean isSupportPtz();

    boolean isSupportTalk();

    boolean isSupportRecord();

    boolean isConnected();

    boolean isSupportSnapshot();

    boolean isPlayback();

    void startPlayback();

    boolean isCloudPlayback();

    boolean isSdCardPlayback();

    boolean isPrivacyMode();

    boolean isSleeping();

    boolean isSupportQuality();
}
