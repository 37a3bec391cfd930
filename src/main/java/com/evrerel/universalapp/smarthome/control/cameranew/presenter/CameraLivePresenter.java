package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.util.AppExecutors;
import com.galsania.avlib.bean.EventMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * Live presenter of a zdk doorbell (the live screen's type 1, device type 1): the doorbell bound on the
 * camera platform (its BindedDeviceModel from DeviceManager) plays on the page's VideoPlayView from the
 * FLV address the platform gives. That stream carries no talk back, and a doorbell has no pan-tilt head.
 */
public class CameraLivePresenter extends ZdkLivePresenter {

    private boolean fullscreen;

    public CameraLivePresenter(String deviceId, int deviceTypeId, Activity activity, CameraLiveView liveView, ControlModel controlModel) {
        super(deviceId, activity, liveView, controlModel);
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
        if (findDevice()) {
            resetPlayer();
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

    @Override public boolean isLoading() {
        return device != null && device.isSharedDevice();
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

    // A doorbell has no pan-tilt head, talk, quality choice, snapshot or recording on this page.
    @Override public boolean isCloudOpened() { return device != null && device.getCloud_status() == 1; }
    @Override public void setOrientation(int orientation) {}
    @Override public void dismissCloudTip() {}
    @Override public void stopPlayback() {}
    @Override public void startPlayback() {}
    @Override public void setQuality2(int quality) {}
    @Override public void setMicEnabled(boolean enabled) {}
    @Override public boolean isWaiting() { return false; }
    @Override public void stopCapture() {}
    @Override public boolean isFullScreen() { return false; }
    @Override public Observable<List<PtzShortCutInfo>> loadShortcuts() { return Observable.just(Collections.emptyList()); }
    @Override public Observable<PtzShotCutEntrance> loadShortcutEntrances() { return Observable.empty(); }
    @Override public void setVolume2(int volume) {}
    @Override public boolean hasShortcut(String mDeviceId) { return false; }
    @Override public boolean isRtmpMode() { return true; }
    @Override public void release() {}
    @Override public List<QualityModel> getQualityList() { return Collections.singletonList(getCurrentQuality()); }
    @Override public boolean isSupportPtz() { return false; }
    @Override public boolean isSupportTalk() { return false; }
    @Override public void refreshStatus() {}
    @Override public boolean hasCloudPackage() { return false; }
    @Override public void takeScreenshot() {}
    @Override public QualityModel getCurrentQuality() { return QualityModel.getDefaultQuality(); }
    @Override public boolean isHighQuality() { return false; }
    @Override public HeMuConstant.RecordStatus getRecordStatus() { return HeMuConstant.RecordStatus.NONE; }
    @Override public boolean isLiveRecordSupported() { return false; }
    @Override public boolean isPlaybackScreenshotSupported() { return false; }
}
