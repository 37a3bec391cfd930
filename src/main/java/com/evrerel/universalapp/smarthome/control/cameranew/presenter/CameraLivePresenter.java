package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;
import android.widget.ImageView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Live presenter of a zdk doorbell (the live screen's type 1, device type 1): the doorbell bound on the
 * camera platform (its BindedDeviceModel from DeviceManager) plays on the page's VideoPlayView from the
 * FLV address the platform gives. That stream carries no talk back, and a doorbell has no pan-tilt head.
 */
public class CameraLivePresenter extends ZdkLivePresenter {

    private HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    private boolean soundOn = true;
    private boolean paused = true;
    private boolean fullscreen;
    private Disposable addressRequest;

    public CameraLivePresenter(String deviceId, int deviceTypeId, Activity activity, CameraLiveView liveView, ControlModel controlModel) {
        this.activity = activity;
        this.liveView = liveView;
        this.controlModel = controlModel;
        this.serialNumber = deviceId;
        device = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        if (device == null) {
            activity.finish();
        }
    }

    /** Asks the platform for the doorbell's live address and plays it; the player tells the screen when frames come. */
    private void startLive() {
        if (addressRequest != null || playView == null) {
            return;
        }
        liveView.showBuffering(true);
        addressRequest = CameraApiManager.getInstance().getFlvAddress(UserInfo2.getInstance().getAccount(), device.getDeviceId())
                .subscribeOn(AppExecutors.getRxScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::play, e -> {
                    logger.error("getFlvAddress: " + e);
                    addressRequest = null;
                    liveView.showRetryView();
                });
    }

    private void play(Result<FlvModel> result) {
        addressRequest = null;
        if (result.getCode() != 0 || result.getData() == null || paused) {
            liveView.showRetryView();
            return;
        }
        if (!playView.isCreatedRTMPPlayer()) {
            playView.createRTMPPlayer();
        }
        playView.playVideoByRTMPPlayer(result.getData().getFlv(), 0, MediaControl.PlayType.RTMP_LIVE_TYPE, "", device.getDeviceId(),
                CommonUtil.getDeviceId(activity) + Constant.DEVICE_ID_DECODE_SUFFIX, AccountInfo2.getInstance().getUserId(),
                UserInfo2.getInstance().getAccount(), !soundOn);
    }

    private void stopLive() {
        if (addressRequest != null) {
            addressRequest.dispose();
            addressRequest = null;
        }
        if (playView != null && playView.isCallPlay()) {
            playView.stopVideoByRTMPPlayer();
        }
        playStatus = HeMuConstant.PlayStatus.NONE;
    }

    @Override public void onLoading() {
        AppExecutors.postMain(() -> liveView.showBuffering(true));
    }

    @Override public void onHideLoading() {
        playStatus = HeMuConstant.PlayStatus.PLAY;
        AppExecutors.postMain(liveView::onPlay);
    }

    @Override public void onPlayComplete() {
        playStatus = HeMuConstant.PlayStatus.NONE;
        AppExecutors.postMain(liveView::showRetryView);
    }

    @Override public void onVideoMessage(EventMessage message) {}

    /** Online, switched on: the live stream; otherwise the screen shows the doorbell off or offline. */
    @Override public void resetPlayer() {
        if (!isDeviceOnline()) {
            stopLive();
            liveView.deviceOffline();
        } else if (!isActive()) {
            stopLive();
            liveView.showCameraOff();
        } else {
            startLive();
            liveView.deviceOnline();
        }
        liveView.setCameraInfoView();
    }

    @Override public void onResume() {
        paused = false;
        device = DeviceManager.getInstance().findDeviceByMacId(serialNumber);
        if (device == null) {
            activity.finish();
            return;
        }
        resetPlayer();
    }

    @Override public void onPause() {
        paused = true;
        stopLive();
    }

    @Override public void onDestroy() {
        stopLive();
        if (playView != null) {
            playView.destroyRTMPPlayer();
        }
    }

    /** Tears the stream down (the screen's name for it). */
    @Override public void hidePtzPanel() {
        stopLive();
    }

    @Override public void showPtzPanel() {
        resetPlayer();
    }

    @Override public void clearPlayer() {
        resetPlayer();
    }

    /** The sound of the stream on or off; the user's choice is kept for the doorbell. */
    @Override public void setControlsEnabled(boolean soundOn, boolean userInvoked) {
        this.soundOn = soundOn;
        if (playView != null) {
            playView.setMute(!soundOn);
        }
    }

    @Override public boolean isDeviceOnline() {
        return device != null && (device.getStatus() == DeviceStatus.online || device.getStatus() == DeviceStatus.monitoring);
    }

    @Override public boolean isActive() {
        return device != null && !device.isCameraClosed();
    }

    @Override public boolean isPlaying() {
        return playStatus == HeMuConstant.PlayStatus.PLAY;
    }

    @Override public boolean isConnected() {
        return isPlaying();
    }

    @Override public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override public boolean isLoading() {
        return device != null && device.isSharedDevice();
    }

    @Override public String getName() {
        return device == null ? "" : device.getDeviceName();
    }

    @Override public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper wrapper = new DeviceInfoWrapper<>();
        wrapper.setData(device);
        return wrapper;
    }

    @Override public String getCloudDescription() {
        return serialNumber;
    }

    @Override public List<String> getQualityNames() {
        List<String> names = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(fullscreen
                ? R.array.Fisheye_Control_Fullscreen_Xiao_Mi_Dingling_new : R.array.FishEye_Control_Xiao_Mi_Dingling)));
        // the live address plays one quality; snapshots and recordings are the camera page's
        names.retainAll(Arrays.asList("volume", "fullscreen"));
        return names;
    }

    @Override public void setLoadingVisible(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override public boolean isSoundOn() { return soundOn; }
    @Override public boolean isRecording() { return soundOn; }
    @Override public boolean isMute() { return !soundOn; }
    @Override public boolean isPaused() { return paused; }
    @Override public boolean isCloudOpened() { return device != null && device.getCloud_status() == 1; }
    @Override public boolean isCloudActive() { return false; }
    @Override public boolean isCloudBound() { return false; }
    @Override public String getCloudUrl() { return cloudUrl; }
    @Override public String getCloudStatusValue() { return isCloudOpened() ? "in_use" : "none"; }
    @Override public boolean isCloudRequired() { return false; }
    @Override public void setOrientation(int orientation) {}
    @Override public boolean isHdEnabled() { return false; }
    @Override public boolean isSdCardEnabled() { return false; }
    @Override public boolean isPtzSupported() { return false; }
    @Override public boolean isDeviceOnline2() { return false; }
    @Override public boolean isMuted() { return false; }
    @Override public void refreshCloudStatus() {}
    @Override public void dismissCloudTip() {}
    @Override public int getPlayerState() { return 0; }
    @Override public void stopPlayback() {}
    @Override public void startPlayback() {}
    @Override public void setQualityLabels(Map<Integer, String> qualityLabels) {}
    @Override public void setStreamType(int streamType) { this.streamType = streamType; }
    @Override public void setQuality2(int quality) {}
    @Override public void setMicEnabled(boolean enabled) {}
    @Override public void setAudioEnabled(boolean onMute) {}
    @Override public boolean isWaiting() { return false; }
    @Override public int getStreamType() { return 100; }
    @Override public void stopCapture() {}
    @Override public boolean isFullScreen() { return false; }
    @Override public void toggleFullScreen() {}
    @Override public Observable<Long> saveShortcutEntrance(String name, PtzShotCutEntrance entrance) { return Observable.empty(); }
    @Override public Observable<Boolean> deleteShortcut(PtzShortCutInfo ptzShortCutInfo) { return Observable.empty(); }
    @Override public Observable<List<PtzShortCutInfo>> loadShortcuts() { return Observable.just(Collections.emptyList()); }
    @Override public Observable<PtzShotCutEntrance> loadShortcutEntrances() { return Observable.empty(); }
    @Override public boolean isPlayerReady() { return true; }
    @Override public void onCapture() {}
    @Override public void resumeCapture() {}
    @Override public boolean isSnapshotting() { return false; }
    @Override public void setSnapshotting(boolean snapshotting) {}
    @Override public void setServiceStatus(CloudServiceStatus cloudServiceStatus) {}
    @Override public Observable<Long> saveShortcut(PtzShortCutInfo shortCutInfo, String snapshot) { return Observable.empty(); }
    @Override public Observable<Boolean> updateShortcut(PtzShortCutInfo shortCutInfo) { return Observable.empty(); }
    @Override public void showControls() {}
    @Override public void setQualityModel(QualityModel qualityModel) {}
    @Override public void refreshPreview() {}
    @Override public void setPreviewMode(int previewMode, boolean isFullScreen) {}
    @Override public void setNightMode(boolean isNightMode) {}
    @Override public void setVolume2(int volume) {}
    @Override public boolean hasShortcut(String mDeviceId) { return false; }
    @Override public void setCoverImage(ImageView coverImage) {}
    @Override public boolean isRtmpMode() { return true; }
    @Override public void onStop() {}
    @Override public void release() {}
    @Override public List<QualityModel> getQualityList() { return Collections.singletonList(getCurrentQuality()); }
    @Override public boolean isSupportPtz() { return false; }
    @Override public boolean isSupportTalk() { return false; }
    @Override public boolean isPtzEnabled() { return false; }
    @Override public void setPtzEnabled(boolean enabled, boolean savePreference) {}
    @Override public boolean isPlayable() { return true; }
    @Override public Observable<String> observeCloudInfo() { return null; }
    @Override public boolean isVisible() { return false; }
    @Override public boolean isSupportAlarm() { return false; }
    @Override public void adjustFocalLength(int direction) {}
    @Override public void startFocalLengthAdjust(int direction) {}
    @Override public void stopFocalLengthAdjust() {}
    @Override public void resetFocalLength() {}
    @Override public boolean isFocalWindowShowing() { return false; }
    @Override public void setFocalWindowShown(boolean shown) {}
    @Override public boolean isStreaming() { return false; }
    @Override public boolean isAlarmPlaying() { return false; }
    @Override public void refreshStatus() {}
    @Override public boolean hasCloudPackage() { return false; }
    @Override public boolean shouldConsumeTouch() { return false; }
    @Override public void takeScreenshot() {}
    @Override public void setMirror(boolean commandEnabled) {}
    @Override public boolean isPlayTimeSupported() { return false; }
    @Override public boolean isPlayTimeAvailable() { return false; }
    @Override public boolean isTrialQualitySupported() { return false; }
    @Override public boolean isTrialQualityUsed() { return false; }
    @Override public boolean isMultiQualitySupported() { return false; }
    @Override public QualityModel getCurrentQuality() { return QualityModel.getDefaultQuality(); }
    @Override public boolean isHighQuality() { return false; }
    @Override public boolean isLiveReady() { return isPlaying(); }
    @Override public boolean isControlBlocked() { return false; }
    @Override public boolean isPresetBusy() { return false; }
    @Override public boolean isSpeedSupported() { return false; }
    @Override public boolean isPlaybackReady() { return false; }
    @Override public boolean isSpeedSet() { return false; }
    @Override public SpeedModel getSpeed() { return null; }
    @Override public boolean isPlaybackMode() { return false; }
    @Override public HeMuConstant.RecordStatus getRecordStatus() { return HeMuConstant.RecordStatus.NONE; }
    @Override public boolean isLiveRecordSupported() { return false; }
    @Override public boolean isPlaybackScreenshotSupported() { return false; }
    @Override public boolean isCutSupported() { return false; }
    @Override public boolean isFocalSelected() { return false; }
    @Override public boolean canDelete() { return false; }
}
