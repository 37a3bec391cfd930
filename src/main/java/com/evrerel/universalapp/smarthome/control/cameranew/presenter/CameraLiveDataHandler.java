package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.util.AppExecutors;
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
    private HeMuConstant.RecordStatus recordStatus = HeMuConstant.RecordStatus.NONE;
    private boolean highQuality = true;
    private boolean talking;
    private String snapshotPath;
    private String recordPath;
    private Disposable recordTimer;
    private Thread audioThread;
    private final AudioAcquisition audioAcquisition = AudioAcquisition.build(
            AudioAcquisition.AudioSamplingFrequencyType.Intercom_16, MediaControl.AgreementType.P2P);

    public CameraLiveDataHandler(String deviceId, int deviceTypeId, Activity activity, CameraLiveView liveView, ControlModel controlModel, boolean isManager) {
        super(deviceId, activity, liveView, controlModel);
        this.isShare = isManager;
    }

    private String macId() {
        return device.getDeviceId();
    }

    /** The live stream of a camera online and switched on; otherwise the screen shows the camera offline or off. */
    private void play() {
        if (!isDeviceOnline()) {
            liveView.deviceOffline();
        } else if (!isActive()) {
            liveView.showCameraOff();
        } else {
            startLive();
        }
    }

    @Override
    void stopLive() {
        if (recordStatus == HeMuConstant.RecordStatus.RECORDING) {
            release();
        }
        stopPlayback();
        super.stopLive();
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
    public void onHideLoading() {
        AppExecutors.postMain(() -> {
            playStatus = HeMuConstant.PlayStatus.PLAY;
            playView.setMute(muted);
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
        if (findDevice()) {
            play();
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
        stopLive();
        play();
    }

    @Override
    public void resetPlayer() {
        clearPlayer();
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
    public boolean isWaiting() {
        return talking;
    }

    @Override
    public boolean isFullScreen() {
        return isSupportTalk();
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
    public Observable<List<PtzShortCutInfo>> loadShortcuts() {
        return null;
    }

    @Override
    public Observable<PtzShotCutEntrance> loadShortcutEntrances() {
        return null;
    }

    @Override public boolean isCloudOpened() { return false; }
    @Override public boolean isLoading() { return isShare; }
    @Override public boolean isRtmpMode() { return false; }
    /** Of the page's function keys, the camera serves quality (its bit rate). */
    @Override public boolean hasShortcut(String function) { return "function_quality".equals(function); }
    @Override public void setLoadingVisible(boolean visible) { }
    @Override public void hidePtzPanel() { }
    @Override public void showPtzPanel() { }
}
