/*
 * Works out the cloud-storage texts, buttons and links of the live screen for a camera described
 * by a CameraInfo, and opens the cloud page from them. The screen's texts come from two inputs
 * together: the camera's getServiceStatusNew value and whether cloudUrl holds a link. setCloudUrl
 * and refreshStatus change those inputs and then have liveView redraw the camera info, so the
 * getters are read again. When no link is known, openCloudStorage asks CloudUrlHelper for one. The
 * class is abstract, so the rest of CloudLiveView is left to its subclasses.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveView;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.util.SpannableUtil;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

abstract class SdLivePresenter implements CloudLiveView {
    /**
     * Used to read strings and to start the web page; it has to be set before any method that
     * builds text or opens a page.
     */
    public Activity activity;
    /**
     * Every cloud getter first checks for null here and then returns an empty text; refreshStatus
     * swaps in a newer copy.
     */
    public CameraInfo cameraInfo;
    /**
     * Told to redraw the camera info whenever the cloud link or the camera info changes, and
     * supplies the lifecycle that bounds the link request.
     */
    public CameraLiveView liveView;
    public String serialNumber;

    public Logger2 logger = Logger2.getLogger("SdLivePresenter");
    /**
     * Starts empty, and an empty value means "no link known": the TextUtils.isEmpty checks then
     * pick the open or buy texts rather than the associate ones.
     */
    public String cloudUrl = "";
    public int retryCount = 0;

    public SdLivePresenter() {}

    public static Logger2 getLogger(SdLivePresenter presenter) {
        return presenter.logger;
    }

    @Override
    public String getActionText() {
        // Without camera info there is no status to go on, so no action text is offered.
        if (cameraInfo == null) {
            return "";
        }
        // Status 4 with no link gives the open-now text, and with a link the associate text.
        // Status 3 with no link gives continue, and with a link associate. Status 2 always gives
        // continue. Any other status gives "".
        if (cameraInfo.getServiceStatusNew() == 4) {
            if (TextUtils.isEmpty(cloudUrl)) {
                return activity.getString(R.string.hardware_hemu_cloud_open_now);
            } else {
                return activity.getString(R.string.hardware_hemu_cloud_assocate_now);
            }
        } else if (cameraInfo.getServiceStatusNew() == 3) {
            if (TextUtils.isEmpty(cloudUrl)) {
                return activity.getString(R.string.hardware_hemu_cloud_continue);
            } else {
                return activity.getString(R.string.hardware_hemu_cloud_assocate_now);
            }
        } else if (cameraInfo.getServiceStatusNew() == 2) {
            return activity.getString(R.string.hardware_hemu_cloud_continue);
        } else {
            return "";
        }
    }

    @Override
    public void openCloudStorage() {
        if (cameraInfo == null) {
            return;
        }
        if ("in_use".equalsIgnoreCase(getCloudStatusValue())) {
        } else if ("long_expired".equalsIgnoreCase(getCloudStatusValue())) {
        } else if ("none".equalsIgnoreCase(getCloudStatusValue())) {
        }
        // A known link is opened at once in the web page, with no request made.
        if (!TextUtils.isEmpty(cloudUrl)) {
            Intent intent = new Intent(activity,
                    WebViewActivity.class);
            intent.putExtra("title", "关联云存储");
            intent.putExtra("url", cloudUrl);
            activity.startActivity(intent);
        } else {
            // No link is known, so one is fetched. The result is handled on the main thread, and
            // bindToLifecycle stops it once the live view's lifecycle ends.
            CloudUrlHelper.fetchHemuCloudUrl(cameraInfo.getSerialNumber())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(liveView.bindToLifecycle())
                    .subscribe(new DisposableObserver<CloudPkgUrl>() {
                        @Override
                        public void onNext(CloudPkgUrl cloudPkgUrl) {
                            getLogger(SdLivePresenter.this).info("getCloudPkgUrl:" + cloudPkgUrl);
                            // Only code 0 counts as a usable package link, and only then is the
                            // page opened with the returned URL.
                            if (cloudPkgUrl.getCode() == 0) {
                                Intent intent = new Intent(activity,
                                        WebViewActivity.class);
                                intent.putExtra("title", "开通云存储");
                                intent.putExtra("url", cloudPkgUrl.getUrl());
                                activity.startActivity(intent);
                            } else {
                                getLogger(SdLivePresenter.this).error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                                // A failed answer falls back to CloudUrlHelper's own way of
                                // opening cloud storage for this serial number, so the user still
                                // reaches a page.
                                CloudUrlHelper.openCloudStorage(activity, cameraInfo.getSerialNumber());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request takes the same fallback as a non-zero code, and
                            // then logs the error.
                            CloudUrlHelper.openCloudStorage(activity, cameraInfo.getSerialNumber());
                            getLogger(SdLivePresenter.this).error("getCloudPkgUrl fail:" + e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public boolean isSupportRecord() {
        // True only while getRecordStatus reports RECORDING; every other record status gives
        // false.
        return getRecordStatus() == HeMuConstant.RecordStatus.RECORDING;
    }

    @Override
    public SpannableStringBuilder getCloudStatusText(boolean isCloudTextBtnSelect) {
        // The flag picks one of two paired strings in each branch: the first when the cloud text
        // button is selected, the second when it is not.
        if (cameraInfo == null) {
            return new SpannableStringBuilder("");
        }
        // Status 4 uses the long_expired_3/5 texts when no link is known, and the long_expired_4/6
        // texts once a link is known.
        if (cameraInfo.getServiceStatusNew() == 4) {
            if (TextUtils.isEmpty(cloudUrl)) {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_3 : R.string.hardware_hemu_cloud_long_expired_5));
            } else {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_4 : R.string.hardware_hemu_cloud_long_expired_6));
            }
        } else if (cameraInfo.getServiceStatusNew() == 3) {
            // Status 3 with no link is the one case given color: the text goes to
            // SpannableUtil.colorFrom with start 0 and the red order color.
            if (TextUtils.isEmpty(cloudUrl)) {
                return SpannableUtil.colorFrom(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_short_expired_0 : R.string.hardware_hemu_cloud_short_expired), 0,
                        AppContextHolder.getInstance().getContext().getResources().getColor(R.color.hardware_cloud_order_red));
            } else {
                return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_long_expired_4 : R.string.hardware_hemu_cloud_long_expired_6));
            }
        } else if (cameraInfo.getServiceStatusNew() == 2) {
            return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_short_expired_5 : R.string.hardware_hemu_cloud_short_expired_2));
        } else {
            // Every status other than 2, 3 and 4, for example 1 or 0, falls through to the
            // effective / no_expired_1 texts.
            return new SpannableStringBuilder(activity.getString(isCloudTextBtnSelect ? R.string.hardware_hemu_cloud_effective : R.string.hardware_hemu_cloud_no_expired_1));
        }
    }

    @Override
    public void setCloudUrl(String cloudUrl) {
        // Stored before the redraw, because getActionText, getCloudStatusText, getBuyButtonText
        // and hasCloudPackage all read this field.
        this.cloudUrl = cloudUrl;
        liveView.setCameraInfoView();
    }

    @Override
    public boolean isTalkEnabled2() {
        return false;
    }

    @Override
    public String getBuyButtonText() {
        // Depends only on the link, not on the service status: with no link the buy text is shown,
        // and with a link the associate text.
        if (TextUtils.isEmpty(cloudUrl)) {
            return activity.getString(R.string.hardware_hemu_cloud_buy_now);
        } else {
            return activity.getString(R.string.hardware_hemu_cloud_assocate_now);
        }
    }

    @Override
    public boolean isSupportTalk() {
        // Both Sd live presenters talk to any known camera: full-duplex cameras through the
        // player's audio, the others through the stream session.
        return cameraInfo != null;
    }

    @Override
    public boolean isAlarmPlaying() {
        // The Sd cameras' live screen starts no alarm of its own, so none holds talk or PTZ back.
        return false;
    }

    @Override
    public void refreshStatus() {
        if (cameraInfo == null || liveView == null) {
            return;
        }
        // The camera is looked up again by its source id in SDIotManager, to get its latest state.
        CameraInfo info = SDIotManager.getInstance().getCameraInfo(cameraInfo.getSrcId());
        // When the manager has no entry, the camera info already held is kept, so the redraw still
        // has data to show.
        if (info != null) {
            cameraInfo = info;
        }
        liveView.setCameraInfoView();
    }

    @Override
    public boolean hasCloudPackage() {
        return !TextUtils.isEmpty(cloudUrl);
    }

    @Override
    public boolean shouldConsumeTouch() {
        // getStreamType reports the player's display zoom, 100 being the unzoomed picture.
        return getStreamType() != 100;
    }
}
