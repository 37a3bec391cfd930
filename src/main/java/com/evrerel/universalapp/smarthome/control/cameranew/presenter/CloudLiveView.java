package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.evrerel.universalapp.smarthome.control.camera.presenter.PlaybackControl;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Contract between the camera live screen and its presenter. It covers cloud-storage texts and
 * actions, the player, PTZ shortcuts and lifecycle calls, on top of PlaybackControl.
 */
public interface CloudLiveView extends PlaybackControl {
    void clearPlayer();

    DeviceInfoWrapper getDeviceInfo();

    String getActionText();

    String getBuyButtonText();

    String getCloudDescription();

    boolean isCloudActive();

    boolean isCloudBound();

    boolean isCloudOpened();

    String getCloudUrl();

    void openCloudStorage();

    String getCloudStatusValue();

    /**
     * The flag picks one of two wordings for the same cloud status. Both shown implementations
     * return a builder, possibly empty, so the result can be shown as is.
     */
    SpannableStringBuilder getCloudStatusText(boolean isCloudTextBtnSelect);

    /**
     * Implementations store the URL and redraw the camera info view, so the action and buy texts
     * follow the new value.
     */
    void setCloudUrl(String cloudUrl);

    boolean isCloudRequired();

    void setOrientation(int orientation);

    boolean isHdEnabled();

    boolean isSdCardEnabled();

    void setLoadingVisible(boolean visible);

    boolean isPtzSupported();

    boolean isDeviceOnline2();

    boolean isPlaying();

    boolean isMuted();

    void refreshCloudStatus();

    void dismissCloudTip();

    int getPlayerState();

    void setControlsEnabled(boolean controls, boolean isController);

    String getName();

    void stopPlayback();

    void startPlayback();

    void setQualityLabels(Map<Integer, String> qualityLabels);

    void setStreamType(int parseInt);

    void setQuality2(int parseInt);

    void setMicEnabled(boolean enabled);

    void setAudioEnabled(boolean onMute);

    boolean isWaiting();

    int getStreamType();

    void resetPlayer();

    void stopCapture();

    boolean isFullScreen();

    void toggleFullScreen();

    Observable<Long> saveShortcutEntrance(String name, PtzShotCutEntrance entrance);

    Observable<Boolean> deleteShortcut(PtzShortCutInfo ptzShortCutInfo);

    Observable<List<PtzShortCutInfo>> loadShortcuts();

    Observable<PtzShotCutEntrance> loadShortcutEntrances();

    void hidePtzPanel();

    void showPtzPanel();

    boolean isPlayerReady();

    void onCapture();

    void resumeCapture();

    boolean isSnapshotting();

    /** The sliding panel under the player was collapsed (true) or expanded; the player is resized to fit. */
    void setSnapshotting(boolean snapshotting);

    void setServiceStatus(CloudServiceStatus cloudServiceStatus);

    Observable<Long> saveShortcut(PtzShortCutInfo shortCutInfo, String snapshot);

    Observable<Boolean> updateShortcut(PtzShortCutInfo shortCutInfo);

    boolean isLoading();

    String getDeviceName();

    List<String> getQualityNames();

    void showControls();

    int getDefaultBgResId();

    void setQualityModel(QualityModel qualityModel);

    /**
     * Receives the placeholder view to swap out and returns the player view that now sits in its
     * place.
     */
    View createPlayerView(View v);

    void refreshPreview();

    void setPreviewMode(int previewMode, boolean isFullScreen);

    void setNightMode(boolean isNightMode);

    void setVolume2(int volume);

    boolean hasShortcut(String mDeviceId);

    void setCoverImage(ImageView coverImage);

    boolean isRecording();

    /** A recording of the live stream is under way: the control bar keeps talk, pan-tilt and wake off meanwhile. */
    boolean isSupportRecord();

    boolean isTalkEnabled2();

    boolean isRtmpMode();

    void onStop();

    void onDestroy();

    void onPause();

    void onResume();

    void release();

    List<QualityModel> getQualityList();

    boolean isConnected();

    boolean isSupportPtz();

    /** Two-way talk is offered for this camera. */
    boolean isSupportTalk();

    boolean isPtzEnabled();

    /** savePreference also stores the choice for the camera, so it holds on the next visit. */
    void setPtzEnabled(boolean enabled, boolean savePreference);

    /** The camera is switched on (device status 1), as opposed to merely online. */
    boolean isActive();

    boolean isPlayable();

    boolean isSoundOn();

    Observable<String> observeCloudInfo();

    /** The mobile-data (flow) tip is enabled and the phone is on a metered network. */
    boolean isVisible();

    boolean isPaused();

    boolean isSupportAlarm();

    /** One focal-length step: 1 zooms in, 2 zooms out. */
    void adjustFocalLength(int direction);

    /** Keeps changing the focal length in one direction until stopFocalLengthAdjust. */
    void startFocalLengthAdjust(int direction);

    void stopFocalLengthAdjust();

    void resetFocalLength();

    boolean isFocalWindowShowing();

    void setFocalWindowShown(boolean shown);

    boolean isStreaming();

    /** An alarm is sounding on the camera, which keeps talk and PTZ off. */
    boolean isAlarmPlaying();

    /** The camera's info and cloud state are read again and the screen redrawn with them. */
    void refreshStatus();

    /** A storage package is known for this camera (its link), so the cloud entry is shown. */
    boolean hasCloudPackage();

    /** A gesture on the player is taken by the player itself (the picture is zoomed in). */
    boolean shouldConsumeTouch();

    /** Saves the current frame to the album; the screen is told through onScreenShot. */
    void takeScreenshot();

    /** Whether the camera takes commands now; the command buttons are redrawn to follow. */
    void setMirror(boolean commandEnabled);
}
