/*
 * Android settings screen for one bound camera, named by a device id that arrives in the launching
 * intent. On creation it finds its views, shows or hides rows from per-device function flags in
 * DeviceManager, and reads the standby and motion-tracking switch states. Each resume fetches full
 * device info, simple info (cloud status) and the two schedule summaries again from
 * CameraCloudApi. Every request subscribes on the io scheduler, delivers on the main thread and is
 * added to one CompositeDisposable that onDestroy disposes. onClick sends taps to child screens,
 * the cloud-storage web page, or an unbind confirmation that deletes the camera and closes the
 * screen.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceClockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.activity.MemberSettingActivity;
import com.evrerel.universalapp.smarthome.util.ListUtils;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is split between views found in initView and fields filled by network callbacks;
 * later clicks read those fields and fall back when a fetch has not yet succeeded.
 */
public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlCameraSwitch;
    private RelativeLayout rlCameraSetting;
    private RelativeLayout rlCloudStore;
    private RelativeLayout rlMsgService;
    private RelativeLayout rlNetworkInfo;
    private TextView tvCameraShare;
    private TextView tvCloudStatus;
    private TextView tvMsgStatus;
    private TextView tvNetworkName;
    private TextView tvRemind;
    private TextView tvFamilyMember;
    private TextView tvCryDetection;
    private TextView tvMoveDetection;
    private TextView tvFamilyDetection;
    private TextView tvStrangerDetection;

    private TextView tvUnbindDevice;
    private ImageView ivNetwork;
    private ImageView ivBack;
    private ImageView ivRemindDivider;
    private ImageView ivFamilyMemberDivider;
    private ImageView ivCloudExpiredDot;

    private LinearLayout llValueAddedService;
    private LinearLayout llNotificationSettings;

    private View viewFamilyDivider;
    private View viewCryDivider;
    private View viewMoveDivider;
    private View viewStrangerDivider;

    private SwitchButton switchCamera;

    private RelativeLayout rlCameraSwitchClock;
    private RelativeLayout rlMoveTracking;
    private RelativeLayout rlNotificationClock;
    private LinearLayout llNetSetting;

    private TextView tvCameraSwitchClockInfo;
    private TextView tvNotificationClockInfo;
    private SwitchButton switchMoveTracking;

    /**
     * Last computed standby-schedule summary. It is only reassigned when the server returns an
     * entity, so a code-0 reply with no entity shows this value again, or null on first load.
     */
    private String cameraSwitchClockInfo;
    /**
     * Last computed notification-schedule summary, updated by the same rules as
     * cameraSwitchClockInfo.
     */
    private String notificationClockInfo;

    /**
     * Read from the "intent_device_id" extra in onCreate and passed to nearly every request and
     * child screen.
     */
    private String deviceId;

    /**
     * Set only when getAllCameraInfo returns code "0"; it stays null until then, and the unbind
     * dialog and network row fall back to other values while it is null.
     */
    private DeviceFullInfoEntity deviceInfos;
    private BindedDeviceModel deviceModel;

    /**
     * Holds the cloud status read by updateCloudUI and the cloud-store click; null until
     * getSimpleCameraInfo succeeds, and while null the cloud row shows the offline dot and cloud
     * clicks do nothing.
     */
    private DeviceSimpleInfoEntity deviceSimpleInfoEntity;

    /**
     * Copied from BaseConfig.deviceToken and sent as the user id to the schedule endpoints.
     */
    private String userId;
    private String jumpUrl;
    /**
     * Owns every request this screen starts, so one dispose call in onDestroy cancels all of them.
     */
    private CompositeDisposable mDisposable;
    /**
     * Dot drawable placed to the right of a text view to mark data that could not be loaded; its
     * bounds are set once in initView.
     */
    private Drawable offlineDrawable;
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    /**
     * Set by initFunctionConfig when flag "7" or "6" is on; decides whether the whole value-added
     * group is shown.
     */
    private boolean isValueAddedServiceVisible = false;
    /**
     * Set by initFunctionConfig when any of flags "4", "5", "8" or "9" is on; decides whether the
     * notification group and its schedule row are shown.
     */
    private boolean isNotificationSettingsVisible = false;

    /**
     * Mirrors flag "6" and is handed to AlarmSetActivity with each detection type so that screen
     * receives the same value.
     */
    private boolean hasMsgService = false;

    /**
     * Entry point for other screens; the two extra keys must match the ones onCreate reads back.
     */
    public static void showActivity(Activity context, String deviceId, String jumpUrl) {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        intent.putExtra("intent_device_id", deviceId);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_device_setting_activity);
        deviceId = getIntent().getStringExtra("intent_device_id");
        // Looks up the device's model in DeviceManager; onClick and changeCameraAwaitStatus use it
        // later.
        deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
        userId = BaseConfig.deviceToken;
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        mDisposable = new CompositeDisposable();
        // initView must run first because initFunctionConfig and every callback write to the views
        // it finds.
        initView();
        initFunctionConfig();
        // The two switch states are read once per creation, not per resume; the switches stay
        // disabled until these reads succeed.
        getCameraAwaitStatus();
        getMoveTrackingStatus();
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from touching views of a
        // finished activity.
        mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These four fetches run on every resume, so changes made in the child screens opened from
        // here show up on return.
        getDeviceInfo();
        getSimpleDeviceInfo();
        getDeviceClock();
        getNotificationClock();
    }

    /**
     * Loads full device info. Code "0" stores it and shows the Wi-Fi name; code "3006" and any
     * error show the offline dot instead; any other code leaves the network row as it was.
     */
    private void getDeviceInfo() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getAllCameraInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showNetworkErrorToast(e);
                        // An empty name makes handleUpdateUI show the offline dot next to the
                        // network name.
                        handleUpdateUI("");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DeviceFullInfoResult result) {
                        // The UI update is wrapped in a runnable and handed to
                        // AppExecutor.runOnMain; a code other than "0" or "3006" leaves it null,
                        // so nothing is posted.
                        Runnable runnable = null;
                        if (result.getCode().equals("0")) {
                            deviceInfos = result.getData();
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    handleUpdateUI(deviceInfos.getWifi_name());
                                }
                            };
                        } else if (result.getCode().equals("3006")) {
                            // 连接不上设备
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                            // The offline dot is shown in addition to the toast, matching the
                            // error path.
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    handleUpdateUI("");
                                }
                            };
                        }
                        if (runnable != null) {
                            AppExecutor.runOnMain(runnable);
                        }
                    }
                }));
    }

    /**
     * Loads simple device info for the cloud-storage row. Only code "0" stores the entity and
     * refreshes the row; code "3006" only shows a toast, and other codes do nothing.
     */
    private void getSimpleDeviceInfo() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getSimpleCameraInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showNetworkErrorToast(e);
                        // On error the entity is left untouched, so the row shows the offline dot
                        // only if no earlier fetch succeeded, and keeps the last good status
                        // otherwise.
                        updateCloudUI();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DeviceSimpleInfoResult result) {
                        if (result.getCode().equals("0")) {
                            deviceSimpleInfoEntity = result.getData();
                            updateCloudUI();
                        } else if (result.getCode().equals("3006")) {
                            // 连接不上设备
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                        }
                    }
                }));
    }

    /**
     * Fetches the cloud-storage page address for this device and, when the reply code is 0, opens
     * it in WebViewActivity; a non-zero code or an error only shows the request-error toast.
     */
    private void getH5Url() {
        mDisposable.add(CloudUrlHelper.fetchUniCloudUrl(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onError(Throwable e) {
                        showToast(DeviceSettingActivity.this.getString(R.string.hekanhu_request_error));
                        Logger.error("getCloudPkgUrl fail:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CloudPkgUrl cloudPkgUrl) {
                        Logger.info("getCloudPkgUrl:" + cloudPkgUrl);
                        if (cloudPkgUrl.getCode() == 0) {
                            Intent intent = new Intent(DeviceSettingActivity.this, WebViewActivity.class);
                            // The title extra is a fixed Chinese string, not a resource, so it is
                            // not localized.
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", cloudPkgUrl.getUrl());
                            startActivity(intent);
                        } else {
                            showToast(DeviceSettingActivity.this.getString(R.string.hekanhu_request_error));
                            Logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                        }
                    }
                }));
    }

    /**
     * Loads the standby (camera off/on) schedule and writes a one-line summary into
     * tvCameraSwitchClockInfo; a non-zero code or an error leaves the text unchanged.
     */
    private void getDeviceClock() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getAwaitAlarm(userId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DeviceClockResult result) {
                        // DeviceClockResult reports an int code here, unlike the string codes of
                        // the device-info results.
                        if (result.getCode() == 0) {
                            DeviceClockEntity deviceClockEntity = result.getAlarmClock();
                            if (deviceClockEntity != null) {
                                // An empty day list is a one-off plan: it is shown whenever its
                                // close time falls today, without checking isOpen, and otherwise
                                // the no-plan text appears.
                                if (TextUtils.isEmpty(deviceClockEntity.getAlarmDayList())) {
                                    // 没有重复日期，仅当天的计划有效
                                    if (DateUtils.isToday(deviceClockEntity.getCloseTime())) {
                                        cameraSwitchClockInfo = TimeFormatUtil.formatHourMinute(deviceClockEntity.getCloseTime())
                                            + "-" + TimeFormatUtil.formatHourMinute(deviceClockEntity.getOpenTime());
                                    } else {
                                        cameraSwitchClockInfo = getString(R.string.hekanhu_no_device_clock_plan);
                                    }
                                } else {
                                    // A repeating plan is shown only when isOpen is 1. Example:
                                    // close and open times with day list "1,2,3,4,5" give
                                    // "<close>-<open> " followed by the weekdays string from
                                    // getClockRepeatInfo.
                                    if (deviceClockEntity.getIsOpen() == 1) {
                                        String clockRepeatInfo = getClockRepeatInfo(deviceClockEntity.getAlarmDayList());
                                        String closeTimeStr = TimeFormatUtil.formatHourMinute(deviceClockEntity.getCloseTime());
                                        String openTimeStr = TimeFormatUtil.formatHourMinute(deviceClockEntity.getOpenTime());
                                        cameraSwitchClockInfo = closeTimeStr + "-" + openTimeStr + " " + clockRepeatInfo;
                                    } else {
                                        cameraSwitchClockInfo = getString(R.string.hekanhu_no_device_clock_plan);
                                    }
                                }
                            }
                            // Runs for every code-0 reply, including one whose entity is null, in
                            // which case the previous summary is shown again.
                            tvCameraSwitchClockInfo.setText(cameraSwitchClockInfo);
                        }
                    }
                }));
    }

    /**
     * Same branching as getDeviceClock, but for the push-notification schedule endpoint, its own
     * no-plan string and tvNotificationClockInfo.
     */
    private void getNotificationClock() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getPushAlarm(userId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceClockResult>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(DeviceClockResult result) {
                        if (result.getCode() == 0) {
                            DeviceClockEntity deviceClockEntity = result.getAlarmClock();
                            if (deviceClockEntity != null) {
                                if (TextUtils.isEmpty(deviceClockEntity.getAlarmDayList())) {
                                    // 没有重复日期，仅当天的计划有效
                                    if (DateUtils.isToday(deviceClockEntity.getCloseTime())) {
                                        notificationClockInfo = TimeFormatUtil.formatHourMinute(deviceClockEntity.getCloseTime())
                                                + "-" + TimeFormatUtil.formatHourMinute(deviceClockEntity.getOpenTime());
                                    } else {
                                        notificationClockInfo = getString(R.string.hekanhu_no_notification_clock_plan);
                                    }
                                } else {
                                    if (deviceClockEntity.getIsOpen() == 1) {
                                        String clockRepeatInfo = getClockRepeatInfo(deviceClockEntity.getAlarmDayList());
                                        String closeTimeStr = TimeFormatUtil.formatHourMinute(deviceClockEntity.getCloseTime());
                                        String openTimeStr = TimeFormatUtil.formatHourMinute(deviceClockEntity.getOpenTime());
                                        notificationClockInfo = closeTimeStr + "-" + openTimeStr + " " + clockRepeatInfo;
                                    } else {
                                        notificationClockInfo = getString(R.string.hekanhu_no_notification_clock_plan);
                                    }
                                }
                            }
                            // As with the standby summary, a null entity writes back the previous
                            // value.
                            tvNotificationClockInfo.setText(notificationClockInfo);
                        }
                    }
                }));
    }

    // 0：关闭云存储服务
    // 1：开启云存储服务
    // 2：过期
    private void updateCloudUI() {
        // A null entity means no simple-info fetch has succeeded, so the row shows only the
        // offline dot and the status text is left as it was.
        if (deviceSimpleInfoEntity == null) {
            // 连接不上设备
            tvCloudStatus.setCompoundDrawables(null, null, offlineDrawable, null);
            return;
        }
        // Clears the offline dot before the status text is set, so a later success removes a dot
        // an earlier failure added.
        tvCloudStatus.setCompoundDrawables(null, null, null, null);
        if (deviceSimpleInfoEntity.getCloud_status().equals("0")) {
            tvCloudStatus.setText(R.string.hekanhu_service_closed);
            ivCloudExpiredDot.setVisibility(View.GONE);
        } else if (deviceSimpleInfoEntity.getCloud_status().equals("1")) {
            tvCloudStatus.setText(R.string.hekanhu_service_open);
            ivCloudExpiredDot.setVisibility(View.GONE);
        } else if (deviceSimpleInfoEntity.getCloud_status().equals("2")) {
            tvCloudStatus.setText(R.string.hekanhu_service_expired);
            ivCloudExpiredDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the network row: a non-empty Wi-Fi name replaces the text and removes the offline
     * dot, while an empty one keeps the old text and adds the dot. The network icon is made
     * visible in both cases.
     */
    private void handleUpdateUI(String wifiname) {
        ivNetwork.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(wifiname)) {
            tvNetworkName.setText(wifiname);
            tvNetworkName.clearComposingText();
            tvNetworkName.setCompoundDrawables(null, null, null, null);
        } else {
            tvNetworkName.setCompoundDrawables(null, null, offlineDrawable, null);
        }
    }

    private void initView() {
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds must be set
        // here or the dot would not appear.
        offlineDrawable = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
        offlineDrawable.setBounds(0, 0, offlineDrawable.getMinimumWidth(), offlineDrawable.getMinimumHeight());

        rlCameraSwitch = this.findViewById(R.id.rl_camera_switch);
        switchCamera = this.findViewById(R.id.switch_camera_open);
        rlCameraSetting = this.findViewById(R.id.rl_camera_setting);
        rlCloudStore = this.findViewById(R.id.rl_cloud_store);
        rlMsgService = this.findViewById(R.id.rl_msg_service);
        tvCloudStatus = this.findViewById(R.id.tv_cloud_status);
        tvMsgStatus = this.findViewById(R.id.tv_msg_status);
        rlNetworkInfo = this.findViewById(R.id.rl_network_info);
        tvNetworkName = this.findViewById(R.id.tv_network_name);
        ivNetwork = this.findViewById(R.id.iv_network);
        ivBack = this.findViewById(R.id.iv_back);
        tvRemind = this.findViewById(R.id.tv_reminder_mother);
        ivRemindDivider = this.findViewById(R.id.iv_remind_divider);
        tvFamilyMember = this.findViewById(R.id.tv_family_member);
        ivFamilyMemberDivider = this.findViewById(R.id.iv_family_member_divider);
        llValueAddedService = this.findViewById(R.id.ll_value_added_service);
        llNotificationSettings = this.findViewById(R.id.ll_notification_settings);

        tvCryDetection = this.findViewById(R.id.tv_cry_detection);
        viewCryDivider = this.findViewById(R.id.view_cry_divider);
        tvFamilyDetection = this.findViewById(R.id.tv_family_detection);
        viewFamilyDivider = this.findViewById(R.id.view_family_divider);
        tvStrangerDetection = this.findViewById(R.id.tv_stranger_detection);
        viewStrangerDivider = this.findViewById(R.id.view_stranger_divider);
        tvMoveDetection = this.findViewById(R.id.tv_move_detection);
        viewMoveDivider = this.findViewById(R.id.view_move_divider);

        rlMoveTracking = this.findViewById(R.id.rl_move_tracking);
        switchMoveTracking = this.findViewById(R.id.switch_move_tracking);
        tvCameraShare = this.findViewById(R.id.tv_camera_share);

        ivCloudExpiredDot = this.findViewById(R.id.iv_cloud_expired_dot);
        tvUnbindDevice = this.findViewById(R.id.tv_unbind_device);

        rlCameraSwitchClock = this.findViewById(R.id.rl_camera_switch_clock);
        tvCameraSwitchClockInfo = this.findViewById(R.id.tv_camera_switch_clock_info);

        rlNotificationClock = this.findViewById(R.id.rl_notification_switch_clock);
        tvNotificationClockInfo = this.findViewById(R.id.tv_notification_clock_info);

        llNetSetting = this.findViewById(R.id.ll_net_settings);

        // Every clickable row uses this activity as its listener, and onClick tells them apart by
        // view id.
        tvCameraShare.setOnClickListener(this);
        rlCameraSetting.setOnClickListener(this);
        rlCloudStore.setOnClickListener(this);
        rlNetworkInfo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvRemind.setOnClickListener(this);
        tvFamilyMember.setOnClickListener(this);

        tvCryDetection.setOnClickListener(this);
        tvFamilyDetection.setOnClickListener(this);
        tvMoveDetection.setOnClickListener(this);
        tvStrangerDetection.setOnClickListener(this);

        tvUnbindDevice.setOnClickListener(this);

        rlCameraSwitchClock.setOnClickListener(this);
        rlNotificationClock.setOnClickListener(this);

        // Checked sends status 1 and unchecked sends 0; a success then marks the device open or
        // closed in DeviceManager.
        switchCamera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeCameraAwaitStatus(isChecked ? 1 : 0);
            }
        });

        // The mapping is reversed here: checked sends 0 and unchecked sends 1, matching the read
        // in getMoveTrackingStatus where a "move" value of "0" means checked.
        switchMoveTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeMoveTrackingStatus(isChecked ? 0 : 1);
            }
        });
        // Both switches start disabled and are enabled only after their state has been read from
        // the server, so the user cannot change a state that was never loaded.
        switchCamera.setEnabled(false);
        switchMoveTracking.setEnabled(false);
    }

    /**
     * Shows or hides each setting from per-device function flags held by DeviceManager. Two groups
     * are shown when any of their rows is: the value-added group (flags "7" or "6") and the
     * notification group (flags "4", "5", "8", "9"), which also controls the notification schedule
     * row.
     */
    private void initFunctionConfig() {
        // Each check passes false as the third argument to isFunctionOn.
        if (DeviceManager.getInstance().isFunctionOn(deviceId, "7", false)) {
            rlCloudStore.setVisibility(View.VISIBLE);
            isValueAddedServiceVisible = true;
        } else {
            rlCloudStore.setVisibility(View.GONE);
        }

        // This flag also sets hasMsgService, which is forwarded to every AlarmSetActivity launch.
        if (DeviceManager.getInstance().isFunctionOn(deviceId, "6", false)) {
            rlMsgService.setVisibility(View.VISIBLE);
            isValueAddedServiceVisible = true;
            hasMsgService = true;
        } else {
            rlMsgService.setVisibility(View.GONE);
            hasMsgService = false;
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceId, "4", false)) {
            tvCryDetection.setVisibility(View.VISIBLE);
            viewCryDivider.setVisibility(View.VISIBLE);
            isNotificationSettingsVisible = true;
        } else {
            tvCryDetection.setVisibility(View.GONE);
            viewCryDivider.setVisibility(View.GONE);
        }

        // One flag controls both the family detection row and the family member entry, together
        // with their dividers.
        if (DeviceManager.getInstance().isFunctionOn(deviceId, "5", false)) {
            tvFamilyDetection.setVisibility(View.VISIBLE);
            viewFamilyDivider.setVisibility(View.VISIBLE);
            tvFamilyMember.setVisibility(View.VISIBLE);
            ivFamilyMemberDivider.setVisibility(View.VISIBLE);
            isNotificationSettingsVisible = true;
        } else {
            tvFamilyDetection.setVisibility(View.GONE);
            viewFamilyDivider.setVisibility(View.GONE);
            tvFamilyMember.setVisibility(View.GONE);
            ivFamilyMemberDivider.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceId, "8", false)) {
            tvStrangerDetection.setVisibility(View.VISIBLE);
            viewStrangerDivider.setVisibility(View.VISIBLE);
            isNotificationSettingsVisible = true;
        } else {
            tvStrangerDetection.setVisibility(View.GONE);
            viewStrangerDivider.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceId, "9", false)) {
            tvMoveDetection.setVisibility(View.VISIBLE);
            viewMoveDivider.setVisibility(View.VISIBLE);
            isNotificationSettingsVisible = true;
        } else {
            tvMoveDetection.setVisibility(View.GONE);
            viewMoveDivider.setVisibility(View.GONE);
        }

        // Flags "13", "11", "2" and "12" each control only their own rows and never affect the two
        // group flags.
        if (DeviceManager.getInstance().isFunctionOn(deviceId, "13", false)) {
            rlMoveTracking.setVisibility(View.VISIBLE);
        } else {
            rlMoveTracking.setVisibility(View.GONE);
        }

        // The standby switch and its schedule row appear or disappear together.
        if (DeviceManager.getInstance().isFunctionOn(deviceId, "11", false)) {
            rlCameraSwitch.setVisibility(View.VISIBLE);
            rlCameraSwitchClock.setVisibility(View.VISIBLE);
        } else {
            rlCameraSwitch.setVisibility(View.GONE);
            rlCameraSwitchClock.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceId, "2", false)) {
            tvRemind.setVisibility(View.VISIBLE);
            ivRemindDivider.setVisibility(View.VISIBLE);
        } else {
            tvRemind.setVisibility(View.GONE);
            ivRemindDivider.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceId, "12", false)) {
            llNetSetting.setVisibility(View.VISIBLE);
        } else {
            llNetSetting.setVisibility(View.GONE);
        }

        // The group booleans only change from false to true above, and this method runs once from
        // onCreate, so the group visibility is decided a single time per screen.
        if (isValueAddedServiceVisible) {
            llValueAddedService.setVisibility(View.VISIBLE);
        } else {
            llValueAddedService.setVisibility(View.GONE);
        }

        if (isNotificationSettingsVisible) {
            llNotificationSettings.setVisibility(View.VISIBLE);
            rlNotificationClock.setVisibility(View.VISIBLE);
        } else {
            llNotificationSettings.setVisibility(View.GONE);
            rlNotificationClock.setVisibility(View.GONE);
        }
    }

    private void backToMainPage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by view id; an id matching no branch does nothing.
        if (v.getId() == R.id.tv_camera_share) {
            DeviceShareActivity.launchActivity(this, deviceId);
        } else if (v.getId() == R.id.rl_camera_setting) {
            // Uses the id from deviceModel rather than the deviceId field.
            CameraSettingActivity.showActivity(this, deviceModel.getDeviceId());
        } else if (v.getId() == R.id.rl_cloud_store) {
            // The cloud-store tap needs a network connection and a loaded simple-info entity; with
            // a connection but no entity it does nothing.
            if (NetworkManager.getInstance().isNetworkAvailable()) {
                if (deviceSimpleInfoEntity != null) {
                    // The page request and the statistic report are independent: the report is
                    // sent right away for statuses "0", "1" and "2" while the address is fetched
                    // in the background.
                    getH5Url();
                    if (deviceSimpleInfoEntity.getCloud_status().equals("0")) { // 未开通
                        AppStatisticReporter.reportDuration("set_pay_clicks_unordered", BaseConfig.deviceToken, 0);
                    } else if (deviceSimpleInfoEntity.getCloud_status().equals("1")) { // 已开通
                        AppStatisticReporter.reportDuration("set_pay_clicks_ordered", BaseConfig.deviceToken, 0);
                    } else if (deviceSimpleInfoEntity.getCloud_status().equals("2")) { // 已过期
                        AppStatisticReporter.reportDuration("set_pay_clicks_expired", BaseConfig.deviceToken, 0);
                    }
                }
            } else {
                // Without a network only the toast is shown.
                showToast(getString(R.string.hekanhu_network_error));
                Drawable loading_failed = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
                loading_failed.setBounds(0, 0, loading_failed.getMinimumWidth(), loading_failed.getMinimumHeight());
            }
        } else if (v.getId() == R.id.iv_back) {
            this.finish();
        } else if (v.getId() == R.id.tv_reminder_mother) {
            ReminderListActivity.startReminderListActivity(this, deviceModel.getDeviceId());
        } else if (v.getId() == R.id.tv_family_member) {
            MemberSettingActivity.StartMemberSettingActivity(this);
        } else if (v.getId() == R.id.tv_cry_detection) {
            // The four detection rows open the same AlarmSetActivity with a different
            // detection-type string and the same hasMsgService value.
            AlarmSetActivity.showActivity(this, "CryVoiceDetect", deviceId, hasMsgService);
        } else if (v.getId() == R.id.tv_move_detection) {
            AlarmSetActivity.showActivity(this, "MoveDetection", deviceId, hasMsgService);
        } else if (v.getId() == R.id.tv_family_detection) {
            AlarmSetActivity.showActivity(this, "GroupMemberDetect", deviceId, hasMsgService);
        } else if (v.getId() == R.id.tv_stranger_detection) {
            AlarmSetActivity.showActivity(this, "StrangerDetection", deviceId, hasMsgService);
        } else if (v.getId() == R.id.tv_unbind_device) {
            // Uses the device's name from the full device info once that has loaded, and otherwise
            // the name stored in DeviceManager for this id.
            String deviceName = deviceInfos != null ? deviceInfos.getMac_name() : DeviceManager.getInstance().findDeviceInAll(deviceId).getDeviceName();
            // The checkbox dialog calls handleUnbindDevice on confirm; the checked state is not
            // read, and cancel does nothing.
            CommonDialogs.showCheckBoxDialog(this, getString(R.string.hekanhu_sure_to_delete_camera),
                    String.format(getString(R.string.hekanhu_unbind_hint), deviceName),
                    getString(R.string.hekanhu_checkbox_know_it), "取消", "确认", R.color.hekanhu_color_green, R.color.hekanhu_color_light_green, false, new CommonDialogs.OnCheckConfirmListener() {
                        @Override
                        public void onPositiveClick(View v, boolean checked) {
                            handleUnbindDevice();
                        }
                        @Override
                        public void onNegativeClick() {
                        }
                    });
        } else if (v.getId() == R.id.rl_camera_switch_clock) {
            DeviceTimeSwitchActivity.showActivity(this, deviceId);
        } else if (v.getId() == R.id.rl_notification_switch_clock) {
            NotificationTimeSwitchActivity.showActivity(this, deviceId);
        } else if (v.getId() == R.id.rl_network_info) {
            // Before device info has loaded, the Wi-Fi screen is opened with an empty current
            // network name.
            if (deviceInfos != null) {
                ChangeWifiActivity.launchActivity(this, deviceInfos.getWifi_name(), deviceId);
            } else {
                ChangeWifiActivity.launchActivity(this, "", deviceId);
            }
        }
    }

    /**
     * Sends the standby state chosen by the switch and shows a loading indicator, which is hidden
     * on both success and error.
     */
    private void changeCameraAwaitStatus(final int status) {
        showLoading("");
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .setAwaitStatus(deviceId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.info("设置设备待机状态 " + e.getMessage());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        if (result.getCode().equals("0")) {
                            // Status 1 means the camera is open, so any other status marks the
                            // model closed; the updated model is pushed back to DeviceManager.
                            deviceModel.setCameraClosed(status != 1);
                            DeviceManager.getInstance().updateDevice(deviceModel);
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.info("设置设备待机状态 " + result.getMessage());
                    }
                }));
    }

    /**
     * Sends the motion-tracking value from the switch listener; only a failure shows a toast, and
     * nothing local is updated on success.
     */
    private void changeMoveTrackingStatus(int status) {
        showLoading("");
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .setMoveEvent(deviceId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.info("设置移动追踪开关 " + e.getMessage());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        if (!result.getCode().equals("0")) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        Logger.info("设置移动追踪开关 " + result.getMessage());
                    }
                }));
    }

    /**
     * Deletes the camera on the server for this device and user token.
     */
    private void handleUnbindDevice() {
        showLoading("");
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .deleteCamera(deviceId, BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error("unbind device failed, deviceId is: " + deviceId + e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        if (result.getCode().equals("0")) {
                            Logger.info("unbind device successful, deviceId is: " + deviceId);
                            // After a successful unbind the device's mute setting is reset to
                            // false and the device session manager is cleared before the screen
                            // closes.
                            new VideoSettingsStore(DeviceSettingActivity.this).setDeviceMute(deviceId, false);
                            DeviceSessionManager.getInstance().clear();
                            // backToMainPage only calls finish, so control returns to whichever
                            // screen opened this one.
                            backToMainPage();
                        } else {
                            Logger.info("unbind device failed, deviceId is: " + deviceId + "error code is:" + result.getCode());
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }
                }));
    }

    /**
     * Turns a comma-separated day list into display text. A list of 7 entries gives "every day";
     * exactly 5 entries with neither "6" nor "7" give "weekdays"; any other list maps each of "1"
     * to "7" (Monday to Sunday) to its day name in input order and joins them with commas.
     */
    private String getClockRepeatInfo(String repeat) {
        String result = "";
        // The split does not trim, so an entry such as " 2" matches no day and is dropped from the
        // named list, though it still counts toward the 7 and 5 size checks.
        String[] days = repeat.split(",");

        List<String> repeatList = Arrays.asList(days);

        // Only the count is checked, so seven entries count as every day even if some repeat;
        // likewise "1,1,2,3,4" counts as weekdays.
        if (repeatList.size() == 7) {
            result = getString(R.string.hekanhu_everyday);
        } else if (repeatList.size() == 5 && !repeatList.contains("6") && !repeatList.contains("7")) {
            result = getString(R.string.hekanhu_weekdays);
        } else {
            // Example: "1,3,6" has 3 entries, so this branch yields the Monday, Wednesday and
            // Saturday strings joined by ",".
            List<String> countDays = new ArrayList<>();
            for (String day : days) {
                switch (day) {
                    case "1":
                        countDays.add(getString(R.string.hekanhu_monday));
                        break;
                    case "2":
                        countDays.add(getString(R.string.hekanhu_tuesday));
                        break;
                    case "3":
                        countDays.add(getString(R.string.hekanhu_wednesday));
                        break;
                    case "4":
                        countDays.add(getString(R.string.hekanhu_thursday));
                        break;
                    case "5":
                        countDays.add(getString(R.string.hekanhu_friday));
                        break;
                    case "6":
                        countDays.add(getString(R.string.hekanhu_saturday));
                        break;
                    case "7":
                        countDays.add(getString(R.string.hekanhu_sunday));
                        break;
                }
            }
            // Entries outside "1" to "7" were skipped above, so they add nothing to the joined
            // text.
            result = ListUtils.join(countDays, ",");
        }
        return result;
    }

    /**
     * Reads the standby state as a raw body parsed with org.json instead of a typed result, then
     * sets the camera switch from it.
     */
    private void getCameraAwaitStatus() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getAwaitEvent(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        // result.string() reads the response body; an IO failure there or
                        // malformed JSON is caught below and leaves the switch disabled.
                        try {
                            String request = result.string();
                            JSONObject jsonObject = new JSONObject(request);

                            // getInt throws if "code" is missing; that JSONException is caught
                            // like the others.
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // setCheckedNoEvent sets the state without firing the change
                                    // listener, so loading the state does not send it straight
                                    // back to the server. A "result" of "1" means checked.
                                    switchCamera.setCheckedNoEvent(data.getString("result").equals("1"));
                                    // The switch is enabled only on this path; a non-zero code or
                                    // missing "data" leaves it disabled for the life of the
                                    // screen.
                                    switchCamera.setEnabled(true);
                                }
                            } else {
                                Logger.error("get camera await status fail code not 0");
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Reads the motion-tracking setting the same way as getCameraAwaitStatus, using the "move"
     * field of "data".
     */
    private void getMoveTrackingStatus() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getEventSettings(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            String request = result.string();
                            JSONObject jsonObject = new JSONObject(request);
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // A "move" value of "0" means checked, matching the inverted
                                    // value sent by the switch listener; setting the state without
                                    // an event avoids an immediate write back.
                                    switchMoveTracking.setCheckedNoEvent(data.getString("move").equals("0"));
                                    switchMoveTracking.setEnabled(true);
                                }
                            } else {
                                Logger.error("get move tracking status fail code not 0");
                            }

                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    /**
     * Builds a cloud-storage page address from Constant and opens it in WebViewActivity;
     * deviceSimpleInfoEntity must not be null, since its status is read without a check.
     */
    private void jumpToH5Pay() {
        String url = Constant.getOpenCloudUrl();
        // Statuses "0" and "2" keep the open-cloud address, and any other status switches to the
        // opened-cloud address.
        if (!deviceSimpleInfoEntity.getCloud_status().equals("0") && !deviceSimpleInfoEntity.getCloud_status().equals("2")) {
            url = Constant.getOpenedCloudUrl();
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "开通云存储");
        // UrlBuilder adds the device id and current cloud status to the chosen address before it
        // is passed to the web view.
        intent.putExtra("url", UrlBuilder.buildMacStatusUrl(this, url, this.deviceId, this.deviceSimpleInfoEntity.getCloud_status()));
        startActivity(intent);
    }
}
