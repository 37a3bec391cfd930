/*
 * Drives the live screen for a device that DeviceManager holds: it finds the device, plays its FLV
 * live address in a VideoPlayView, and works out the cloud-storage texts. The constructor looks up
 * the device, and createPlayerView builds the one player. startLive asks the platform for an
 * address; playLive plays it unless the page is paused, while onPause and onDestroy stop the
 * stream and drop any request still pending. addressRequest, paused, muted and playStatus are
 * shared by these methods and decide what a later call does. The cloud texts come from the
 * device's cloud status together with cloudUrl, and many CloudLiveView features return fixed
 * values.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.control.camera.model.QualityModel;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.control.cameranew.model.CloudServiceStatus;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.SpannableUtil;
import com.evrerel.universalapp.util.AccountInfo2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

abstract class ZdkLivePresenter implements CloudLiveView, OnVideoViewListener {

    public Logger2 logger = Logger2.getLogger("ZdkLivePresenter");
    public String cloudUrl = "";
    public BindedDeviceModel device;
    public Activity activity;
    /**
     * Only stored: getStreamType does not read it and always reports 100.
     */
    public int streamType;
    public com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView liveView;
    public ControlModel controlModel;
    public String serialNumber;
    /**
     * Made once by createPlayerView and then reused; startLive does nothing while it is still
     * null.
     */
    public VideoPlayView playView;
    /**
     * stopLive is the one place in this class that sets this, back to NONE. While it is anything
     * but PLAY, isPlaying, isConnected and isLiveReady report false.
     */
    HeMuConstant.PlayStatus playStatus = HeMuConstant.PlayStatus.NONE;
    /**
     * Starts true, so a live address that arrives is played only after paused has been set false;
     * onPause sets it true again.
     */
    boolean paused = true;
    /** Whether the stream's sound is off, and whether the user turned it off (the sound a talk ends in). */
    boolean muted;
    private boolean mutedByUser;
    /** The live address asked of the platform, while it is asked. */
    private Disposable addressRequest;

    public ZdkLivePresenter() {}

    /** The page's device is the one DeviceManager holds; a device it does not hold closes the page. */
    ZdkLivePresenter(String deviceId, Activity activity, CameraLiveView liveView, ControlModel controlModel) {
        this.activity = activity;
        this.liveView = liveView;
        this.controlModel = controlModel;
        this.serialNumber = deviceId;
        // Must run last, after activity has been set, because a missing device finishes that
        // activity.
        findDevice();
    }

    public static Logger2 getLogger(ZdkLivePresenter presenter) {
        return presenter.logger;
    }

    @Override
    public String getActionText() {
        // Cloud status 1 needs no action. Any other status gives the open-now text when no link is
        // known, or the associate text once a link is known.
        if (device.getCloud_status() == 1) {
            return "";
        }
        if (TextUtils.isEmpty(cloudUrl)) {
            return activity.getString(R.string.hardware_hemu_cloud_open_now);
        } else {
            return activity.getString(R.string.hardware_hemu_cloud_assocate_now);
        }
    }

    @Override
    public void openCloudStorage() {
        // While isLoading reports true, a tap does nothing, so no page opens and no request
        // starts.
        if(isLoading()){
            return;
        }
        if ("in_use".equalsIgnoreCase(getCloudStatusValue())) {
        } else if ("long_expired".equalsIgnoreCase(getCloudStatusValue())) {
        } else if ("none".equalsIgnoreCase(getCloudStatusValue())) {
        }
        if (!TextUtils.isEmpty(cloudUrl)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("title", "关联云存储");
            intent.putExtra("url", cloudUrl);
            activity.startActivity(intent);
        } else {
            // With no link known, one is fetched on the io scheduler and handled on the main
            // thread, where starting an activity has to happen.
            CloudUrlHelper.fetchHemuCloudUrl(serialNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<CloudPkgUrl>() {
                        @Override
                        public void onNext(CloudPkgUrl cloudPkgUrl) {
                            getLogger(ZdkLivePresenter.this).info("getCloudPkgUrl:" + cloudPkgUrl);
                            // Code 0 opens the returned URL. Any other code, and any error, falls
                            // back to CloudUrlHelper.openCloudStorage for this serial number.
                            if (cloudPkgUrl.getCode() == 0) {
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("title", "开通云存储");
                                intent.putExtra("url", cloudPkgUrl.getUrl());
                                activity.startActivity(intent);
                            } else {
                                CloudUrlHelper.openCloudStorage(activity, serialNumber);
                                getLogger(ZdkLivePresenter.this).error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getLogger(ZdkLivePresenter.this).error("getCloudPkgUrl fail:" + e);
                            CloudUrlHelper.openCloudStorage(activity, serialNumber);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    @Override
    public boolean isSupportRecord() {
        return getRecordStatus() == HeMuConstant.RecordStatus.RECORDING;
    }

    @Override
    public SpannableStringBuilder getCloudStatusText(boolean isCloudTextBtnSelect) {
        // Status 1 gives the effective / no_expired_1 pair, chosen by the selected flag.
        if (device.getCloud_status() == 1) {
            return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_effective : R.string.hardware_hemu_cloud_no_expired_1));
        } else if (device.getCloud_status() == 2) {
            if (TextUtils.isEmpty(cloudUrl)) {
                return SpannableUtil.colorFrom(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_short_expired_0 : R.string.hardware_hemu_cloud_short_expired), 0,
                        AppContextHolder.getInstance().getContext().getResources().getColor(R.color.hardware_cloud_order_red));
            } else {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_4 : R.string.hardware_hemu_cloud_long_expired_6));
            }
        } else {
            // Every other status, 0 for example, uses the long_expired_3/5 texts when no link is
            // known and the 4/6 texts when one is.
            if (TextUtils.isEmpty(cloudUrl)) {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_3 : R.string.hardware_hemu_cloud_long_expired_5));
            } else {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_4 : R.string.hardware_hemu_cloud_long_expired_6));
            }
        }
    }

    @Override
    public String getDeviceName() {
        // Returns what DeviceManager.getSnapShot gives for this device's id, not the device name
        // that getName returns.
        return DeviceManager.getInstance().getSnapShot(device.getDeviceId());
    }

    @Override
    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
        liveView.setCameraInfoView();
    }

    @Override
    public int getDefaultBgResId() {
        // The checks run in order. The portrait property set to "1" wins first. Otherwise any
        // control type except 27 gives the doorbell background. Type 27, or no controlModel, gives
        // the offline camera background.
        if (controlModel != null && "1".equals(controlModel.getProperty("isPortraitRatio"))) {
            return R.drawable.hardware_default_lock_bg;
        } else if (controlModel != null && 27 != controlModel.getControlType()) {
            return R.drawable.hardware_doorbell_bg;
        } else {
            return R.drawable.hardware_camera_offline_bg;
        }
    }

    @Override
    public View createPlayerView(View v) {
        PlaceholderSwitcher switcher = new PlaceholderSwitcher(activity);
        // The player and its RTMP player are built only on the first call, and later calls reuse
        // them, so the listener is attached only once.
        if (playView == null) {
            playView = new VideoPlayView(activity);
            logger.info("setOnVideoPlayViewListener");
            playView.createRTMPPlayer();
            playView.setOnVideoPlayViewListener(this);
        }
        // The new player takes the place of the placeholder view v in its parent.
        switcher.replaceView(v, playView);
        // The cast works only if the player's layout params are RelativeLayout ones after
        // replaceView; centering then holds the picture in the middle of its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playView.setLayoutParams(layoutParams);
        return playView;
    }

    @Override
    public boolean isTalkEnabled2() {
        return false;
    }

    @Override
    public String getBuyButtonText() {
        if (TextUtils.isEmpty(cloudUrl)) {
            return activity.getString(R.string.hardware_hemu_cloud_buy_now);
        } else {
            return activity.getString(R.string.hardware_hemu_cloud_assocate_now);
        }
    }

    /** The device as DeviceManager holds it now; one it no longer holds closes the page. */
    boolean findDevice() {
        // The device is looked up by serialNumber, the id that was given to the constructor.
        device = DeviceManager.getInstance().findDeviceByMacId(serialNumber);
        // The page cannot work without its device, so it is closed; callers should stop when this
        // returns false.
        if (device == null) {
            activity.finish();
        }
        return device != null;
    }

    /** Asks the platform for the device's FLV live address and plays it; the player tells the page when frames come. */
    void startLive() {
        // A request still in flight, or a player not yet built, makes this do nothing, so repeated
        // calls never start a second request.
        if (addressRequest != null || playView == null) {
            return;
        }
        // The buffering view shows from the moment of the request until the player reports or a
        // failure shows the retry view.
        liveView.showBuffering(true);
        // The address depends on both the logged-in account and the device id. The result is
        // handled on the main thread, because playLive touches the views.
        addressRequest = CameraApiManager.getInstance().getFlvAddress(UserInfo2.getInstance().getAccount(), device.getDeviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::playLive, e -> {
                    logger.error("getFlvAddress: " + e);
                    // Clearing the request here lets a later startLive, for example from the retry
                    // view, ask again.
                    addressRequest = null;
                    liveView.showRetryView();
                });
    }

    /** An address that comes while the page is paused is not played. */
    private void playLive(Result<FlvModel> result) {
        // Cleared first on every outcome, so that startLive can run again after this.
        addressRequest = null;
        // A non-zero code, or no data, counts as a failure in the same way as a network error.
        if (result.getCode() != 0 || result.getData() == null) {
            liveView.showRetryView();
            return;
        }
        // An address that arrives while paused is dropped, and the next startLive after resuming
        // asks for a new one.
        if (paused) {
            return;
        }
        // onDestroy destroys the RTMP player, so it is built again here before playing.
        if (!playView.isCreatedRTMPPlayer()) {
            playView.createRTMPPlayer();
        }
        // Passes the current muted flag, so the stream starts with the sound setting the page
        // already has.
        playView.playVideoByRTMPPlayer(result.getData().getFlv(), 0, MediaControl.PlayType.RTMP_LIVE_TYPE, "", device.getDeviceId(),
                CommonUtil.getDeviceId(activity) + Constant.DEVICE_ID_DECODE_SUFFIX, AccountInfo2.getInstance().getUserId(),
                UserInfo2.getInstance().getAccount(), muted);
    }

    void stopLive() {
        // Disposing the pending request means playLive never runs for it, so a stopped page cannot
        // start playing late.
        if (addressRequest != null) {
            addressRequest.dispose();
            addressRequest = null;
        }
        // The player is stopped only after a play call has been made on it.
        if (playView != null && playView.isCallPlay()) {
            playView.stopVideoByRTMPPlayer();
        }
        // Resetting this makes isPlaying, isConnected and isLiveReady report false straight away.
        playStatus = HeMuConstant.PlayStatus.NONE;
    }

    @Override
    public void onLoading() {
        // The page is touched only on the main thread, so the player's loading callback is posted
        // there.
        AppExecutors.postMain(() -> liveView.showBuffering(true));
    }

    @Override
    public void onPause() {
        // The flag is set before stopping, so no address handled after this point starts playback.
        paused = true;
        stopLive();
    }

    @Override
    public void onDestroy() {
        // The stream and any pending request stop first, and then the RTMP player itself is freed.
        stopLive();
        if (playView != null) {
            playView.destroyRTMPPlayer();
        }
    }

    /** The page passes whether the stream's sound is to be off; savePreference when the user chose it. */
    @Override
    public void setControlsEnabled(boolean mute, boolean savePreference) {
        // For example, a talk that starts passes (true, false): the sound goes off while
        // mutedByUser keeps the user's earlier choice. When the talk ends, that choice is read
        // back through isRecording.
        this.muted = mute;
        if (savePreference) {
            mutedByUser = mute;
        }
        // Before the player exists, only the flags change, and playLive applies muted when it
        // starts the stream.
        if (playView != null) {
            playView.setMute(mute);
        }
    }

    @Override
    public boolean isDeviceOnline() {
        // Both the online and the monitoring states count as online; no device counts as offline.
        return device != null && (device.getStatus() == DeviceStatus.online || device.getStatus() == DeviceStatus.monitoring);
    }

    @Override
    public boolean isActive() {
        // False when there is no device, or when the device reports its camera closed.
        return device != null && !device.isCameraClosed();
    }

    @Override
    public String getName() {
        return device == null ? "" : device.getDeviceName();
    }

    @Override
    public DeviceInfoWrapper getDeviceInfo() {
        DeviceInfoWrapper<Object> wrapper = new DeviceInfoWrapper<>();
        // The wrapper carries the BindedDeviceModel itself as its data, or null when there is no
        // device.
        wrapper.setData(device);
        return wrapper;
    }

    @Override
    public String getCloudStatusValue() {
        // Only cloud status 1 maps to "in_use"; every other status, and a missing device, maps to
        // "none".
        return device != null && device.getCloud_status() == 1 ? "in_use" : "none";
    }

    /**
     * All three status getters here read playStatus alone.
     */
    @Override public boolean isPlaying() { return playStatus == HeMuConstant.PlayStatus.PLAY; }
    @Override public boolean isConnected() { return isPlaying(); }
    @Override public boolean isLiveReady() { return isPlaying(); }
    @Override public HeMuConstant.PlayStatus getPlayStatus() { return playStatus; }
    @Override public boolean isPaused() { return paused; }
    /** Whether the sound is off: the page shows its volume icon closed by it (setVolume). */
    @Override public boolean isSoundOn() { return muted; }
    @Override public boolean isMute() { return muted; }
    @Override public boolean isMuted() { return muted; }
    /** The sound the user chose; the page puts it back with this when a talk ends. */
    @Override public boolean isRecording() { return mutedByUser; }
    @Override public String getCloudUrl() { return cloudUrl; }
    @Override public String getCloudDescription() { return serialNumber; }
    /**
     * The value is only stored, and getStreamType below never reads it.
     */
    @Override public void setStreamType(int streamType) { this.streamType = streamType; }
    /**
     * A fixed 100, so any reading of it gives the same result every time.
     */
    @Override public int getStreamType() { return 100; }
    @Override public boolean isPlayable() { return true; }
    @Override public boolean isPlayerReady() { return true; }
    @Override public void onStop() { }

    // What a zdk device's live screen does not offer: no cloud lock, zoom, focal length, trial quality,
    // saved shortcuts, alarm sound or playback on this page.
    @Override public boolean shouldConsumeTouch() { return false; }
    /**
     * The shortcut methods return an empty Observable, which completes without sending any item.
     */
    @Override public Observable<Long> saveShortcutEntrance(String name, PtzShotCutEntrance entrance) { return Observable.empty(); }
    @Override public Observable<Long> saveShortcut(PtzShortCutInfo shortCutInfo, String snapshot) { return Observable.empty(); }
    @Override public Observable<Boolean> updateShortcut(PtzShortCutInfo shortCutInfo) { return Observable.empty(); }
    @Override public Observable<Boolean> deleteShortcut(PtzShortCutInfo ptzShortCutInfo) { return Observable.empty(); }
    /**
     * Unlike the shortcut methods, this returns null rather than an empty Observable, so a caller
     * has to check for null before subscribing.
     */
    @Override public Observable<String> observeCloudInfo() { return null; }
    @Override public SpeedModel getSpeed() { return null; }
    @Override public boolean isCloudActive() { return false; }
    @Override public boolean isCloudBound() { return false; }
    @Override public boolean isCloudRequired() { return false; }
    @Override public boolean isHdEnabled() { return false; }
    @Override public boolean isSdCardEnabled() { return false; }
    @Override public boolean isPtzSupported() { return false; }
    @Override public boolean isDeviceOnline2() { return false; }
    @Override public boolean isStreaming() { return false; }
    @Override public boolean isAlarmPlaying() { return false; }
    @Override public boolean isSnapshotting() { return false; }
    @Override public boolean isSupportAlarm() { return false; }
    @Override public boolean isPtzEnabled() { return false; }
    @Override public boolean isVisible() { return false; }
    @Override public boolean isFocalWindowShowing() { return false; }
    @Override public boolean isPlayTimeSupported() { return false; }
    @Override public boolean isPlayTimeAvailable() { return false; }
    @Override public boolean isTrialQualitySupported() { return false; }
    @Override public boolean isTrialQualityUsed() { return false; }
    @Override public boolean isMultiQualitySupported() { return false; }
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
    @Override public void setQualityLabels(Map<Integer, String> qualityLabels) { }
    @Override public void setAudioEnabled(boolean onMute) { }
    @Override public void toggleFullScreen() { }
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
