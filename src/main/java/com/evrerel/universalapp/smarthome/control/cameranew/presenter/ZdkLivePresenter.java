package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.PlaceholderSwitcher;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.util.SpannableUtil;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.listener.OnVideoViewListener;
import com.galsania.avlib.widget.VideoPlayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Cloud-storage and player side of the live screen for devices described by BindedDeviceModel. It
 * plays through a VideoPlayView and receives that view's callbacks. Cloud texts depend on
 * getCloud_status() and on whether cloudUrl is known.
 */
abstract class ZdkLivePresenter implements CloudLiveView, OnVideoViewListener {

    public Logger2 logger = Logger2.getLogger("ZdkLivePresenter");
    /**
     * Empty means no storage link is known. TextUtils.isEmpty treats null the same way.
     */
    public String cloudUrl = "";
    /**
     * Must be set before any text method or getDeviceName runs, since those read it without a null
     * check.
     */
    public BindedDeviceModel device;
    public Activity activity;
    public int streamType;
    public com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView liveView;
    public ControlModel controlModel;
    public String serialNumber;
    public VideoPlayView playView;

    public ZdkLivePresenter() {}

    public static Logger2 getLogger(ZdkLivePresenter presenter) {
        return presenter.logger;
    }

    @Override
    public String getActionText() {
        // Status 1 needs no action. Every other value offers opening or associating, chosen only
        // by whether cloudUrl is set.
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
        // Taps while loading are ignored, so a second fetch or page is not started on top of the
        // first.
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
            // The request runs on the io scheduler and the reply is handled on the main thread,
            // where the web page activity is started.
            CloudUrlHelper.fetchHemuCloudUrl(serialNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<CloudPkgUrl>() {
                        @Override
                        public void onNext(CloudPkgUrl cloudPkgUrl) {
                            getLogger(ZdkLivePresenter.this).info("getCloudPkgUrl:" + cloudPkgUrl);
                            // Only code 0 uses the returned URL. Other codes and errors fall back
                            // to CloudUrlHelper.openCloudStorage, so the tap still opens
                            // something.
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
        // Statuses 1 and 2 have their own texts. Every other value, including unexpected ones,
        // gets the expired wording chosen by cloudUrl. Only status 2 without a URL is colored red.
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
            if (TextUtils.isEmpty(cloudUrl)) {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_3 : R.string.hardware_hemu_cloud_long_expired_5));
            } else {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_4 : R.string.hardware_hemu_cloud_long_expired_6));
            }
        }
    }

    @Override
    public String getDeviceName() {
        return DeviceManager.getInstance().getSnapShot(device.getDeviceId());
    }

    @Override
    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
        liveView.setCameraInfoView();
    }

    @Override
    public int getDefaultBgResId() {
        // Checked in order: a portrait-ratio property wins, then any control type other than 27. A
        // null model or type 27 falls back to the offline background.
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
        // The player is built once and reused. Later calls only move the same view into the new
        // placeholder, keeping its player and listener.
        if (playView == null) {
            playView = new VideoPlayView(activity);
            logger.info("setOnVideoPlayViewListener");
            playView.createRTMPPlayer();
            playView.setOnVideoPlayViewListener(this);
        }
        // After the swap, playView must carry RelativeLayout params. Other params make the cast
        // throw ClassCastException, and none at all make the next line throw NullPointerException.
        switcher.replaceView(v, playView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playView.getLayoutParams();
        // Centering keeps the player in the middle of its parent whatever size it ends up.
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
}
