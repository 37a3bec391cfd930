package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.event.eventcode.EventCode;
import com.galsania.avlib.utils.AudioAcquisition;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Live presenter of a camera-platform (zdk) camera (the live screen's type 1): the camera is the
 * BindedDeviceModel that DeviceManager holds; its live stream is the FLV address the platform gives,
 * played on the VideoPlayView; snapshots and recordings are the player's and are kept in the
 * platform's album folders; the head turns and talk and picture quality go to the camera through the
 * platform (pan-tilt) and the media library (intercom, bit rate).
 */
public class CameraLiveDataHandler extends ZdkLivePresenter {

    /** The fragment's pan-tilt codes (right 1, left 2, up 3, down 4) as the platform's directions. */
    private static final String[] DIRECTIONS = {"", "3", "4", "1", "2"};

    private final boolean isShare;
    private HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    private HeMuConstant.RecordStatus recordStatus = HeMuConstant.RecordStatus.NONE;
    private boolean paused = true;
    private boolean soundOn = true;
    private boolean highQuality = true;
    private boolean talking;
    private String snapshotPath;
    private String recordPath;
    private Disposable recordTimer;
    private Thread audioThread;
    private final AudioAcquisition audioAcquisition = AudioAcquisition.build(
            AudioAcquisition.AudioSamplingFrequencyType.Intercom_16, MediaControl.AgreementType.P2P);

    /** A camera the platform does not list (any more) closes the page. */
    public CameraLiveDataHandler(String deviceId, int deviceTypeId, Activity activity, CameraLiveView liveView, ControlModel controlModel, boolean isManager) {
        this.activity = activity;
        this.liveView = liveView;
        this.controlModel = controlModel;
        this.serialNumber = deviceId;
        this.isShare = isManager;
        device = DeviceManager.getInstance().findDeviceByMacId(deviceId);
        if (device == null) {
            activity.finish();
        }
    }

    private String macId() {
        return device.getDeviceId();
    }

    /** Asks the platform for the camera's live address and plays it. */
    private void play() {
        if (playView == null || device == null || !isDeviceOnline() || !isActive()) {
            return;
        }
        liveView.showBuffering(true);
        CameraApiManager.getInstance().getFlvAddress(UserInfo2.getInstance().getAccount(), macId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddress, e -> liveView.showRetryView());
    }

    private void onAddress(Result<FlvModel> result) {
        if (result.getCode() != 0 || result.getData() == null) {
            liveView.showRetryView();
            return;
        }
        if (paused) {
            return;
        }
        playView.playVideoByRTMPPlayer(result.getData().getFlv(), 0, MediaControl.PlayType.RTMP_LIVE_TYPE, "", macId(),
                CommonUtil.getDeviceId(activity) + Constant.DEVICE_ID_DECODE_SUFFIX,
                AccountInfo2.getInstance().getUserId(), UserInfo2.getInstance().getAccount());
    }

    private void stop() {
        if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
            release();
        }
        stopPlayback();
        if (playView != null && playView.isCallPlay()) {
            playView.stopVideoByRTMPPlayer();
        }
        playStatus = HeMuConstant.PlayStatus.NONE;
    }

    private File albumFile(boolean video) {
        StorageDirs.getInstance().initDirs("videodemo", activity);
        File dir = video ? StorageDirs.getInstance().ensureVideoDir(macId(), activity) : StorageDirs.getInstance().ensureImageDir(macId(), activity);
        return new File(dir, System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
    }

    private void scanMediaFile(String path) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** The platform's pan-tilt command: start, or stop a continuous move. */
    private void turn(int code, String action, String ctrlType) {
        if (code < 1 || code > 4) {
            return;
        }
        CameraApiManager.getInstance().updateSettings(macId(), DIRECTIONS[code], action, ctrlType)
                .subscribe(r -> logger.info("ptz " + r.getCode()), e -> logger.error("ptz " + e));
    }

    @Override
    public void onLoading() {
        AppExecutors.postMain(() -> liveView.showBuffering(true));
    }

    @Override
    public void onHideLoading() {
        AppExecutors.postMain(() -> {
            playStatus = HeMuConstant.PlayStatus.PLAY;
            playView.setMute(!soundOn);
            liveView.onPlay();
        });
    }

    @Override
    public void onPlayComplete() {
        AppExecutors.postMain(() -> {
            playStatus = HeMuConstant.PlayStatus.NONE;
            liveView.onPlay();
        });
    }

    /** The player's snapshot and recording results. */
    @Override
    public void onVideoMessage(EventMessage message) {
        int code = message.getMessageCode();
        AppExecutors.postMain(() -> {
            if (code == EventCode.E_EVENT_CODE_PLAY_CAPTURE_SUCCEED && snapshotPath != null) {
                scanMediaFile(snapshotPath);
                liveView.onScreenShot(snapshotPath, false);
                snapshotPath = null;
            } else if (code == EventCode.E_EVENT_CODE_PLAY_CAPTURE_FAILED) {
                snapshotPath = null;
                liveView.showMsgToast(R.string.hekanhu_screenshot_failed);
            } else if (code == EventCode.E_EVENT_CODE_RECORD_FINISHED && recordPath != null) {
                scanMediaFile(recordPath);
                liveView.updateRecordTime(false, false, -1);
                liveView.onScreenShot(recordPath, true);
                recordPath = null;
            }
        });
    }

    @Override
    public void takeScreenshot() {
        if (playView == null || !playView.isPlaying()) {
            liveView.showMsgToast(R.string.hekanhu_screenshot_failed);
            return;
        }
        snapshotPath = albumFile(false).getAbsolutePath();
        playView.playVideoScreenshot(snapshotPath);
    }

    /** Starts recording the live stream (the fragment's record button while none runs). */
    @Override
    public void stopCapture() {
        if (playView == null || !playView.isPlaying()) {
            return;
        }
        recordPath = albumFile(true).getAbsolutePath();
        playView.playRecordVideoOnOff(true, recordPath);
        recordStatus = HeMuConstant.RecordStatus.RECORDING;
        liveView.notifyCmdButtonChanged();
        liveView.recordStatusChange(true);
        recordTimer = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> liveView.updateRecordTime(true, false, s.intValue()));
    }

    /** Stops a running recording; the player reports the finished file. */
    @Override
    public void release() {
        if (recordStatus != HeMuConstant.RecordStatus.RECORDING) {
            return;
        }
        recordStatus = HeMuConstant.RecordStatus.STOP;
        recordTimer.dispose();
        liveView.recordStatusChange(false);
        liveView.notifyCmdButtonChanged();
        liveView.updateRecordTime(true, true, 1);
        playView.playRecordVideoOnOff(false, recordPath);
    }

    /** Talk: the camera's intercom opened and the phone's microphone sent to it while the button is held. */
    @Override
    public void dismissCloudTip() {
        if (talking || !isSupportTalk()) {
            return;
        }
        talking = true;
        MediaControl.getInstance().p2pSetIntercom(macId(), true);
        audioThread = new Thread(audioAcquisition);
        audioThread.start();
        liveView.showAudioWave();
    }

    @Override
    public void stopPlayback() {
        if (!talking) {
            return;
        }
        talking = false;
        MediaControl.getInstance().p2pSetIntercom(macId(), false);
        audioAcquisition.stopAcquisition();
        audioThread.interrupt();
        liveView.hideAudioWave();
    }

    /** A tap on an arrow: one step. */
    @Override
    public void setOrientation(int orientation) {
        turn(orientation, "start", "0");
    }

    /** An arrow held: the head turns until it is let go (setVolume2). */
    @Override
    public void setQuality2(int direction) {
        turn(direction, "start", "1");
    }

    @Override
    public void setVolume2(int direction) {
        turn(direction, "stop", "1");
    }

    /** The quality button: high (bit rate 0) or standard (1). */
    @Override
    public void setMicEnabled(boolean high) {
        highQuality = high;
        MediaControl.getInstance().p2pChangeBitRate(macId(), high ? 0 : 1);
        liveView.showMsgToast(high ? R.string.hardware_hemu_realplay_quality_set_high : R.string.hardware_hemu_realplay_quality_set_standard);
        liveView.notifyCmdButtonChanged();
    }

    @Override
    public void setControlsEnabled(boolean on, boolean savePreference) {
        soundOn = on;
        if (playView != null) {
            playView.setMute(!on);
        }
    }

    /** The player, once the page has put it in place, plays when the page is up. */
    @Override
    public View createPlayerView(View v) {
        View player = super.createPlayerView(v);
        if (!paused && !isPlaying()) {
            play();
        }
        return player;
    }

    @Override
    public void onResume() {
        paused = false;
        device = DeviceManager.getInstance().findDeviceByMacId(serialNumber);
        if (device == null) {
            activity.finish();
            return;
        }
        play();
    }

    @Override
    public void onPause() {
        paused = true;
        stop();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        stop();
        if (playView != null) {
            playView.destroyRTMPPlayer();
        }
    }

    @Override
    public void refreshStatus() {
        if (device != null) {
            liveView.setCameraInfoView();
        }
    }

    @Override
    public void startPlayback() {
        play();
    }

    @Override
    public void clearPlayer() {
        stop();
        play();
    }

    @Override
    public void resetPlayer() {
        clearPlayer();
    }

    @Override
    public boolean isDeviceOnline() {
        return device != null && (device.getStatus() == DeviceStatus.online || device.getStatus() == DeviceStatus.monitoring);
    }

    @Override
    public boolean isActive() {
        return device != null && !device.isCameraClosed();
    }

    @Override
    public boolean isSupportPtz() {
        return device != null && DeviceManager.getInstance().isFunctionOn(macId(), "1", device.isSharedDevice());
    }

    @Override
    public boolean isSupportTalk() {
        return device != null && DeviceManager.getInstance().isFunctionOn(macId(), "14", device.isSharedDevice());
    }

    @Override
    public boolean isPlaying() {
        return playStatus == HeMuConstant.PlayStatus.PLAY;
    }

    @Override
    public boolean isConnected() {
        return isPlaying();
    }

    @Override
    public HeMuConstant.PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override
    public HeMuConstant.RecordStatus getRecordStatus() {
        return recordStatus;
    }

    @Override
    public List<String> getQualityNames() {
        return new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.FishEye_Control_sd_camera_share)));
    }

    @Override
    public List<QualityModel> getQualityList() {
        return QualityModel.getDefaultQualityList();
    }

    @Override
    public QualityModel getCurrentQuality() {
        return QualityModel.getQualityModel(highQuality ? 1 : 0);
    }

    @Override
    public boolean isHighQuality() {
        return highQuality;
    }

    @Override
    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public boolean isMute() {
        return !soundOn;
    }

    @Override
    public boolean isWaiting() {
        return talking;
    }

    @Override
    public boolean isFullScreen() {
        return isSupportTalk();
    }

    @Override
    public String getName() {
        return device == null ? "" : device.getDeviceName();
    }

    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper<Object> wrapper = new DeviceInfoWrapper<>();
        wrapper.setData(device);
        return wrapper;
    }

    @Override
    public String getCloudStatusValue() {
        return device != null && device.getCloud_status() == 1 ? "in_use" : "none";
    }

    @Override
    public String getCloudUrl() {
        return cloudUrl;
    }

    @Override
    public boolean hasCloudPackage() {
        return !android.text.TextUtils.isEmpty(cloudUrl);
    }

    @Override
    public boolean isLiveRecordSupported() {
        return true;
    }

    @Override
    public boolean isPlaybackScreenshotSupported() {
        return true;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public boolean isPlayerReady() {
        return true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /** The sound as it stands; the fragment puts it back with this when a talk ends. */
    @Override
    public boolean isRecording() {
        return soundOn;
    }

    @Override
    public int getStreamType() {
        return 100;
    }

    @Override
    public boolean shouldConsumeTouch() {
        return false;
    }

    @Override
    public Observable<List<PtzShortCutInfo>> loadShortcuts() {
        return null;
    }

    @Override
    public Observable<PtzShotCutEntrance> loadShortcutEntrances() {
        return null;
    }

    @Override
    public Observable<Long> saveShortcutEntrance(String name, PtzShotCutEntrance entrance) {
        return Observable.empty();
    }

    @Override
    public Observable<Long> saveShortcut(PtzShortCutInfo shortCutInfo, String snapshot) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> updateShortcut(PtzShortCutInfo shortCutInfo) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> deleteShortcut(PtzShortCutInfo ptzShortCutInfo) {
        return Observable.empty();
    }

    @Override
    public Observable<String> observeCloudInfo() {
        return null;
    }

    @Override
    public SpeedModel getSpeed() {
        return null;
    }

    // What a zdk camera's live screen does not offer: no cloud lock, zoom, trial quality, shortcuts,
    // alarm sound or playback on this page.
    @Override public boolean isCloudActive() { return false; }
    @Override public boolean isCloudBound() { return false; }
    @Override public boolean isCloudOpened() { return false; }
    @Override public boolean isCloudRequired() { return false; }
    @Override public String getCloudDescription() { return serialNumber; }
    @Override public boolean isHdEnabled() { return false; }
    @Override public boolean isSdCardEnabled() { return false; }
    @Override public boolean isPtzSupported() { return false; }
    @Override public boolean isDeviceOnline2() { return false; }
    @Override public boolean isMuted() { return false; }
    @Override public boolean isLoading() { return isShare; }
    @Override public boolean isStreaming() { return false; }
    @Override public boolean isAlarmPlaying() { return false; }
    @Override public boolean isSnapshotting() { return false; }
    @Override public boolean isRtmpMode() { return false; }
    @Override public boolean isSupportAlarm() { return false; }
    @Override public boolean isPtzEnabled() { return false; }
    @Override public boolean isVisible() { return false; }
    @Override public boolean isFocalWindowShowing() { return false; }
    /** Of the page's function keys, the camera serves quality (its bit rate). */
    @Override public boolean hasShortcut(String function) { return "function_quality".equals(function); }
    @Override public boolean isPlayTimeSupported() { return false; }
    @Override public boolean isPlayTimeAvailable() { return false; }
    @Override public boolean isTrialQualitySupported() { return false; }
    @Override public boolean isTrialQualityUsed() { return false; }
    @Override public boolean isMultiQualitySupported() { return false; }
    @Override public boolean isLiveReady() { return isPlaying(); }
    @Override public boolean isControlBlocked() { return false; }
    @Override public boolean isPresetBusy() { return false; }
    @Override public boolean isSpeedSupported() { return false; }
    @Override public boolean isPlaybackReady() { return false; }
    @Override public boolean isSpeedSet() { return false; }
    @Override public boolean isPlaybackMode() { return false; }
    @Override public boolean isCutSupported() { return false; }
    @Override public boolean isFocalSelected() { return false; }
    @Override public boolean canDelete() { return false; }
    @Override public int getPlayerState() { return 0; }
    @Override public void refreshCloudStatus() { }
    @Override public void setLoadingVisible(boolean visible) { }
    @Override public void setQualityLabels(Map<Integer, String> qualityLabels) { }
    @Override public void setStreamType(int parseInt) { }
    @Override public void setAudioEnabled(boolean onMute) { }
    @Override public void toggleFullScreen() { }
    @Override public void hidePtzPanel() { }
    @Override public void showPtzPanel() { }
    @Override public void onCapture() { }
    @Override public void resumeCapture() { }
    @Override public void setSnapshotting(boolean snapshotting) { }
    @Override public void setServiceStatus(CloudServiceStatus cloudServiceStatus) { }
    @Override public void showControls() { }
    @Override public void setQualityModel(QualityModel qualityModel) { }
    @Override public void refreshPreview() { }
    @Override public void setPreviewMode(int previewMode, boolean isFullScreen) { }
    @Override public void setNightMode(boolean isNightMode) { }
    @Override public void setCoverImage(ImageView coverImage) { }
    @Override public void setPtzEnabled(boolean enabled, boolean savePreference) { }
    @Override public void adjustFocalLength(int direction) { }
    @Override public void startFocalLengthAdjust(int direction) { }
    @Override public void stopFocalLengthAdjust() { }
    @Override public void resetFocalLength() { }
    @Override public void setFocalWindowShown(boolean shown) { }
    @Override public void setMirror(boolean commandEnabled) { }
}
