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

    boolean isCloudSupported();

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

    void startCapture();

    boolean isFullScreen();

    void toggleFullScreen();

    Observable<Long> saveShortcutEntrance(String name, PtzShotCutEntrance entrance);

    Observable<Boolean> deleteShortcut(PtzShortCutInfo ptzShortCutInfo);

    Observable<List<PtzShortCutInfo>> loadShortcuts();

    Observable<PtzShotCutEntrance> loadShortcutEntrances();

    Observable<String> fetchCloudUrl();

    void hidePtzPanel();

    void showPtzPanel();

    boolean isPlayerReady();

    void onCapture();

    void resumeCapture();

    boolean isSnapshotting();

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

    void updatePlayerState(boolean playing, boolean loading);

    void setNightMode(boolean isNightMode);

    void setVolume2(int volume);

    boolean hasShortcut(String mDeviceId);

    void setCoverImage(ImageView coverImage);

    boolean isRecording();

    boolean isTalkEnabled2();

    boolean isRtmpMode();

    void onStop();

    void onDestroy();

    void onPause();

    void onResume();

    void release();
}
