/*
 * Builds the common-settings screen for one bound lock, identified by the device id passed in the
 * launch intent. It reads the device from DeviceManager and shows or hides setting rows by
 * per-device function codes. It loads the device's Wi-Fi, cloud-storage and alarm-push state from
 * the cloud, and hands row clicks to other screens or to unbind and temp-password flows. A
 * sleeping lock is woken through LockOpenRecordPresenter, whose callbacks start polling the simple
 * device info every 3 seconds. Once the device reports an awake status, the polling stops, a
 * keep-alive runs every 5 seconds and the full info is reloaded. Every request is collected in
 * mDisposable, and the two timers are held in their own Disposables so they can be restarted; all
 * are disposed in onDestroy.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.LockOpenRecordPresenter;
import com.evrerel.universalapp.smarthome.lock.view.AwakenLockView;
import com.evrerel.universalapp.smarthome.voice.NotificationPermissionUtil;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDevice;
import com.evrerel.universalapp.smarthome.hjkh.data.GatewayDeviceList;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.InputManagerPwdDialog;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger;
import com.evrerel.universalapp.util.TimeUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.galsania.locklib.smartlock.LockControl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the AwakenLockView for its presenter, so wake results come back through
 * awakenLockSuccess and awakenLockFail, and loading and error display is routed to the
 * BaseActivity helpers.
 */
public class LockCommonSettingActivity extends BaseActivity implements View.OnClickListener, AwakenLockView {

    private static Logger LOGGER = Logger.getLogger("LockCommonSettingActivity");

    /**
     * Alarm type names sent to AlarmConfigService and used as keys when reading its JSON reply;
     * getAlarmPushConfig joins all three with commas to fetch them in one request.
     */
    private static final String MOVE_DETECTION = "MoveDetection";
    private static final String UNLOCK_FAILED_DETECT = "UnlockFailedDetect";
    private static final String UNLOCK_SUCCESS_DETECT = "UnlockSuccessDetect";

    /**
     * Group flags are only ever set to true, in initFunctionConfig, when at least one row of the
     * group is shown; they decide whether the whole group container is visible.
     */
    private boolean isValueAddedServiceVisible = false; // 是否显示增值服务
    private boolean isNotificationSettingsVisible = false; // 是否显示通知设置
    private boolean isOtherFunctionVisible = false; // 是否显示其他功能

    private RelativeLayout rlLockSetting;
    private RelativeLayout rlCloudStore;
    private RelativeLayout rlMotionDetect;
    private SwitchButton switchMotionDetect;
    private RelativeLayout rlUnlockSuccessNotify;
    private SwitchButton switchUnlockSuccessNotify;
    private RelativeLayout rlIllegalUnlockNotify;
    private SwitchButton switchIllegalUnlockNotify;
    private LinearLayout llValueAddedService;
    private LinearLayout llNotificationSettings;
    private LinearLayout llOtherSetting;
    private TextView tvCloudStatus;
    private ImageView ivCloudExpiredDot;
    private TextView tvNetworkName;
    private TextView tvMemberManage;
    private TextView tvTempPassword;
    private TextView tvForceUnlock;
    private ImageView ivMemberDivider;
    private ImageView ivTempPwdDivider;
    private TextView tvUnbind;
    /**
     * Looked up by macId in onCreate; the activity finishes at once when it is null, so later code
     * assumes it is present.
     */
    private BindedDeviceModel deviceModel;
    private ImageView ivNetwork;
    private RelativeLayout rlNetworkInfo;
    private LinearLayout llNetSetting;
    private String jumpUrl;
    /**
     * Full device info, null until getDeviceInfo succeeds with code "0"; the network row falls
     * back to an empty Wi-Fi name while it is null.
     */
    private DeviceFullInfoEntity deviceInfos;
    /**
     * Latest simple info, replaced on every successful getSimpleDeviceInfo; the cloud row ignores
     * clicks while it is still null.
     */
    private DeviceSimpleInfoEntity deviceSimpleInfoEntity;
    private MacModel macModel;
    private FragmentManager fragmentManager;
    private String macId;
    private Drawable offlineDrawable;
    /**
     * Holds the one-shot network calls so onDestroy can cancel them together; created only after
     * the device lookup succeeds, hence the null check in onDestroy.
     */
    private CompositeDisposable mDisposable;
    /**
     * The 3-second simple-info polling timer, kept apart from mDisposable so cancelGetDeviceInfo
     * can stop it without touching the other requests.
     */
    private Disposable getDeviceInfoDispose;
    /**
     * The 5-second keep-alive timer; beginKeepAlive disposes the previous one first, so repeated
     * wake confirmations never stack timers.
     */
    private Disposable keepAliveDispose;
    private LockOpenRecordPresenter lockPresenter;
    /**
     * Counts wake retries after failures. It is not reset, so one activity instance retries at
     * most 3 times, for up to 4 wake attempts in all.
     */
    private int awakeRetryTime = 0;

    /**
     * Starts this screen; the two extra keys must match the ones read back in onCreate.
     */
    public static void showActivity(Context context, String macId, String jumpUrl) {
        Intent intent = new Intent(context, LockCommonSettingActivity.class);
        intent.putExtra("extra_device_id", macId);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_lock_common_setting);
        macId = getIntent().getStringExtra("extra_device_id");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        deviceModel = DeviceManager.getInstance().findDeviceInAll(macId);
        // Finishing before the rest of setup leaves mDisposable and the views uninitialised;
        // onDestroy still runs, which is why it null-checks mDisposable.
        if (null == deviceModel) {
            finish();
            return;
        }
        macModel = deviceModel.getMacModel();
        mDisposable = new CompositeDisposable();
        fragmentManager = getSupportFragmentManager();
        // Views must be bound before initFunctionConfig toggles their visibility and before any
        // response handler writes to them.
        initView();
        initData();
        initFunctionConfig();
        // The full info (Wi-Fi name) and the state of all three alarm switches are requested in
        // parallel; the results arrive on the main thread in either order.
        getDeviceInfo();
        getAlarmPushConfig(MOVE_DETECTION + "," + UNLOCK_FAILED_DETECT + "," + UNLOCK_SUCCESS_DETECT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the cloud status shows changes made elsewhere,
        // for example on the payment page.
        getSimpleDeviceInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The two timers live outside mDisposable, so they must be disposed separately or they
        // would keep firing after the screen is gone.
        cancelGetDeviceInfo();
        cancelKeepAlive();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void cancelGetDeviceInfo() {
        if (getDeviceInfoDispose != null) {
            getDeviceInfoDispose.dispose();
        }
    }

    private void cancelKeepAlive() {
        if (keepAliveDispose != null) {
            keepAliveDispose.dispose();
        }
    }

    /**
     * Each function code is checked with a default of false, so an unknown code hides its row. The
     * rows of each group raise that group's flag, and the group containers are toggled last, after
     * every row has been decided. For example, if only "19" is on, only the unlock-success row is
     * shown, llNotificationSettings is visible, and the value-added and other-settings groups are
     * hidden.
     */
    private void initFunctionConfig() {
        if (deviceModel == null) return;
        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "21", false)) {
            rlCloudStore.setVisibility(View.VISIBLE);
            isValueAddedServiceVisible = true;
        } else {
            rlCloudStore.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "18", false)) {
            isNotificationSettingsVisible = true;
            rlMotionDetect.setVisibility(View.VISIBLE);
        } else {
            rlMotionDetect.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "19", false)) {
            isNotificationSettingsVisible = true;
            rlUnlockSuccessNotify.setVisibility(View.VISIBLE);
        } else {
            rlUnlockSuccessNotify.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "20", false)) {
            isNotificationSettingsVisible = true;
            rlIllegalUnlockNotify.setVisibility(View.VISIBLE);
        } else {
            rlIllegalUnlockNotify.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "23", false)) {
            tvMemberManage.setVisibility(View.VISIBLE);
            ivMemberDivider.setVisibility(View.VISIBLE);
            isOtherFunctionVisible = true;
        } else {
            tvMemberManage.setVisibility(View.GONE);
            ivMemberDivider.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "16", false)) {
            isOtherFunctionVisible = true;
            tvTempPassword.setVisibility(View.VISIBLE);
            ivTempPwdDivider.setVisibility(View.VISIBLE);
        } else {
            tvTempPassword.setVisibility(View.GONE);
            ivTempPwdDivider.setVisibility(View.GONE);
        }

        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "33", false)) {
            isOtherFunctionVisible = true;
            tvForceUnlock.setVisibility(View.VISIBLE);
        } else {
            tvForceUnlock.setVisibility(View.GONE);
        }

        // The network settings block has no group flag; its function code alone decides whether it
        // is shown.
        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "12", false)) {
            llNetSetting.setVisibility(View.VISIBLE);
        } else {
            llNetSetting.setVisibility(View.GONE);
        }

        if (isValueAddedServiceVisible) {
            llValueAddedService.setVisibility(View.VISIBLE);
        } else {
            llValueAddedService.setVisibility(View.GONE);
        }

        if (isNotificationSettingsVisible) {
            llNotificationSettings.setVisibility(View.VISIBLE);
        } else {
            llNotificationSettings.setVisibility(View.GONE);
        }

        if (isOtherFunctionVisible) {
            llOtherSetting.setVisibility(View.VISIBLE);
        } else {
            llOtherSetting.setVisibility(View.GONE);
        }
    }

    private void initData() {
        lockPresenter = new LockOpenRecordPresenter();
        lockPresenter.setLockView(this);
        // Only a device in the sleep state is woken on entry. Success arrives in
        // awakenLockSuccess, which starts polling; failure arrives in awakenLockFail, which
        // retries.
        if (deviceModel != null && deviceModel.getStatus() == DeviceStatus.sleep)
            lockPresenter.awakenLock(macId, "ZDKALIVE");
    }

    private void initView() {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set once
        // here from its minimum size before it is used as the loading indicator on the cloud and
        // network rows.
        offlineDrawable = getResources().getDrawable(
                R.drawable.hekanhu_set_loadingdot);
        offlineDrawable.setBounds(0, 0, offlineDrawable.getMinimumWidth(), offlineDrawable.getMinimumHeight());

        rlLockSetting = (RelativeLayout) findViewById(R.id.rl_lock_setting);
        rlMotionDetect = (RelativeLayout) findViewById(R.id.rl_motion_detect);
        switchMotionDetect = (SwitchButton) findViewById(R.id.switch_motion_detect);
        rlUnlockSuccessNotify = (RelativeLayout) findViewById(R.id.rl_success_unlock_notify);
        switchUnlockSuccessNotify = (SwitchButton) findViewById(R.id.switch_success_unlock_notify);
        rlIllegalUnlockNotify = (RelativeLayout) findViewById(R.id.rl_illegal_unlock_notify);
        switchIllegalUnlockNotify = (SwitchButton) findViewById(R.id.switch_illegal_unlock_notify);
        llValueAddedService = (LinearLayout) findViewById(R.id.ll_value_added_service);
        rlCloudStore = (RelativeLayout) findViewById(R.id.rl_cloud_store);
        tvCloudStatus = (TextView) findViewById(R.id.tv_cloud_status);
        ivCloudExpiredDot = (ImageView) findViewById(R.id.iv_cloud_expired_dot);
        tvNetworkName = (TextView) findViewById(R.id.tv_network_name);
        llOtherSetting = (LinearLayout) findViewById(R.id.ll_other_settings);
        llNotificationSettings = (LinearLayout) findViewById(R.id.ll_notification_settings);
        tvMemberManage = (TextView) findViewById(R.id.tv_member_manage);
        ivMemberDivider = (ImageView) findViewById(R.id.iv_member_divider);
        tvTempPassword = (TextView) findViewById(R.id.tv_temp_password);
        tvUnbind = (TextView) findViewById(R.id.tv_unbind_device);
        ivNetwork = (ImageView) findViewById(R.id.iv_network);
        rlNetworkInfo = (RelativeLayout) findViewById(R.id.rl_network_info);
        ivTempPwdDivider = (ImageView) findViewById(R.id.iv_temp_pwd_divider);
        tvForceUnlock = (TextView) findViewById(R.id.tv_force_unlock);
        llNetSetting = (LinearLayout) findViewById(R.id.ll_net_settings);

        initTitle(getString(R.string.hekanhu_common_setting));
        rlLockSetting.setOnClickListener(this);
        rlCloudStore.setOnClickListener(this);
        tvMemberManage.setOnClickListener(this);
        tvTempPassword.setOnClickListener(this);
        tvForceUnlock.setOnClickListener(this);
        tvUnbind.setOnClickListener(this);
        rlNetworkInfo.setOnClickListener(this);
        // All three switches follow the same pattern: turning a switch on first checks the system
        // notification permission, and either state is then sent to the server as push 1 or 0. The
        // server state is applied with setCheckedNoEvent, which does not fire these listeners, so
        // loading it never posts it back.
        switchMotionDetect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    handleSystemNotification();
                }
                setAlarmPushConfig(MOVE_DETECTION, isChecked ? 1 : 0);
            }
        });
        switchIllegalUnlockNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    handleSystemNotification();
                }
                setAlarmPushConfig(UNLOCK_FAILED_DETECT, isChecked ? 1 : 0);
            }
        });
        switchUnlockSuccessNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    handleSystemNotification();
                }
                setAlarmPushConfig(UNLOCK_SUCCESS_DETECT, isChecked ? 1 : 0);
            }
        });
    }

    /**
     * Dispatches the row clicks registered in initView; rows hidden by initFunctionConfig cannot
     * be clicked, so their branches run only when the matching function code is on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_lock_setting) {
            LockSettingActivity.showActivity(this, macId);
        } else if (id == R.id.tv_temp_password) {
            // Times are stored in epoch seconds. If the saved expiry is still in the future, the
            // saved key is shown again; otherwise a new one is generated. For example, expiry 1000
            // and now 900 reopens the saved key, while expiry 0 (never stored) always generates a
            // new one.
            PreferenceStore preferenceStore = new PreferenceStore(LockCommonSettingActivity.this, "sp_name_app");
            long expiredTime = (Long) preferenceStore.get("key_temp_lock_password_expired_time", 0L);
            long currTime = System.currentTimeMillis() / 1000;
            if (expiredTime - currTime > 0) {
                LockTempPasswordActivity.showActivity(this, (String) preferenceStore.get("key_temp_lock_password", ""), expiredTime, macId);
            } else {
                Date date = new Date(System.currentTimeMillis());
                // The new key is derived from the phone's current seconds in generateTempPwd, so
                // the lock's clock is first set from the phone's date fields.
                lockPresenter.syncLockTime(macId, TimeUtil.getYear(date), TimeUtil.getMonth(date), TimeUtil.getDayOfMonth(date), TimeUtil.getHourOfDay(date), TimeUtil.getMinute(date), TimeUtil.getSecond(date), TimeUtil.getMillisecond(date));
                generateTempPwd();
            }
        } else if (id == R.id.tv_unbind_device) {
            // The L6_Pro model uses a different hint text, and on confirmation it goes through the
            // gateway path, which removes a device attached to the gateway before the cloud
            // unbind.
            String additionText = macModel.equals(MacModel.L6_Pro) ?
                    String.format(getString(R.string.hekanhu_unbind_lock_without_cat_eye_hint), deviceModel.getDeviceName()) :
                    String.format(getString(R.string.hekanhu_unbind_lock_hint), deviceModel.getDeviceName());
            CommonDialogs.showCheckBoxDialog(this, getString(R.string.hekanhu_sure_to_unbind_lock),
                    additionText, getString(R.string.hekanhu_checkbox_know_it), "取消", "确认", R.color.hekanhu_color_green, R.color.hekanhu_color_light_green, false, new CommonDialogs.OnCheckConfirmListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick(View view, boolean isChecked) {
                            if (macModel.equals(MacModel.L6_Pro)) {
                                getGatewayBindedDevice();
                            } else {
                                handleUnbindDevice();
                            }
                        }
                    });
        } else if (id == R.id.rl_network_info) {
            // deviceInfos is null until getDeviceInfo succeeds, so an empty Wi-Fi name is passed
            // instead.
            if (null != deviceInfos) {
                ChangeWifiActivity.launchActivity(this, deviceInfos.getWifi_name(), macId);
            } else {
                ChangeWifiActivity.launchActivity(this, "", macId);
            }
        } else if (id == R.id.rl_cloud_store) {
            if (NetworkManager.getInstance().isNetworkAvailable()) {
                // With no simple info yet, the click does nothing. Otherwise the pay URL fetch
                // starts first, and then a statistic keyed by cloud status "0", "1" or "2" is
                // reported; any other status skips the report.
                if (deviceSimpleInfoEntity != null) {
                    jumpToH5Pay();
                    if ("0".equals(deviceSimpleInfoEntity.getCloud_status())) {
                        AppStatisticReporter.reportDuration("set_pay_clicks_unordered", BaseConfig.deviceToken, 0);
                    } else if ("1".equals(deviceSimpleInfoEntity.getCloud_status())) {
                        AppStatisticReporter.reportDuration("set_pay_clicks_ordered", BaseConfig.deviceToken, 0);
                    } else if ("2".equals(deviceSimpleInfoEntity.getCloud_status())) {
                        AppStatisticReporter.reportDuration("set_pay_clicks_expired", BaseConfig.deviceToken, 0);
                    } else return;
                }
            } else {
                showToast(getString(R.string.hekanhu_network_error));
            }
        } else if (id == R.id.tv_force_unlock) {
            ForceUnlockAlarmActivity.showActivity(this, macId);
        } else if (id == R.id.tv_member_manage) {
            LockMemberActivity.showActivity(this, macId);
        }
    }

    /**
     * Sends one alarm type's push flag (1 on, 0 off) and shows a loading view until the reply
     * arrives. A non-zero code only shows a toast.
     */
    private void setAlarmPushConfig(String alarmType, int push) {
        showLoading("");
        mDisposable.add(ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .setAlarmPushConfig(macId, alarmType, push)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {

                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        if (result.getCode() != 0) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        LOGGER.info("设置alarm推送 " + result.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.info("设置alarm推送 " + e.getMessage());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Reads the push flags for the comma-joined alarm types and applies them to the switches
     * without firing their listeners. A non-zero code is only logged, and a missing "data" leaves
     * the switches unchanged.
     */
    private void getAlarmPushConfig(String alarmType) {
        mDisposable.add(ApiClient
                .create()
                .createService(AlarmConfigService.class)
                .getAlarmPushConfig(macId, alarmType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody result) {
                        try {
                            // ResponseBody.string() reads the whole body once; the raw body is
                            // used so the nested per-type objects can be read by key.
                            String json = result.string();
                            JSONObject object = new JSONObject(json);
                            if (object.getInt("code") == 0) {
                                if (object.has("data")) {
                                    JSONObject dataObject = object.getJSONObject("data");
                                    // getJSONObject and getInt throw JSONException when a key is
                                    // missing, which is caught below. Because the switch updates
                                    // come after all three lookups, a missing type object leaves
                                    // every switch untouched.
                                    JSONObject moveDetectObj = dataObject.getJSONObject(MOVE_DETECTION);
                                    JSONObject unlockSuccessDetect = dataObject.getJSONObject(UNLOCK_SUCCESS_DETECT);
                                    JSONObject unlockFailedDetect = dataObject.getJSONObject(UNLOCK_FAILED_DETECT);
                                    // The JSON flag 1 means checked; any other value unchecks the
                                    // switch.
                                    switchMotionDetect.setCheckedNoEvent(moveDetectObj.getInt("push") == 1);
                                    switchIllegalUnlockNotify.setCheckedNoEvent(unlockFailedDetect.getInt("push") == 1);
                                    switchUnlockSuccessNotify.setCheckedNoEvent(unlockSuccessDetect.getInt("push") == 1);
                                }
                            } else {
                                LOGGER.error("get lock alarm config fail code not 0");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.info("获取alarm推送 " + e.getMessage());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    //申请通知权限
    private void handleSystemNotification() {
        // Only prompts when notifications are disabled. The dialog's second button opens this
        // app's notification settings, and the switch change is still sent whether or not the user
        // goes there.
        if (!NotificationPermissionUtil.isNotificationEnabled(this)) {
            CommonDialogs.createCommonDialog(this, getString(R.string.hekanhu_open_notification_permission), "确定", "前往设置", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The app_package and app_uid extras and Settings.EXTRA_APP_PACKAGE are all
                    // set so the settings screen can find the app on both older and newer platform
                    // versions.
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivity(intent);
                }
            }).show();
        }
    }

    /**
     * Runs only for the L6_Pro model before unbinding. It lists the devices attached to the
     * gateway, removes the first one if there is one, and otherwise unbinds the lock directly.
     */
    private void getGatewayBindedDevice() {
        mDisposable.add(ApiClient
                .create()
                .createService(LockApi.class)
                .getGatewayDevList(macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result<GatewayDeviceList>>() {

                    @Override
                    public void onNext(Result<GatewayDeviceList> result) {
                        // Only code 0 moves on; any other code stops the flow silently, and the
                        // lock stays bound.
                        if (result.getCode() == 0) {
                            LOGGER.info("gateway query device successful");
                            GatewayDeviceList data = result.getData();
                            List<GatewayDevice> deviceList = data.getDevice_list();
                            // Only the first listed device is removed; handleUnbindDevice then
                            // runs from the delete callback.
                            if (deviceList != null && deviceList.size() > 0) {
                                gatewayUnbindDevice(deviceList.get(0).getDevice_id());
                            } else {
                                handleUnbindDevice();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Removes one device from the gateway with macId. The cloud unbind in handleUnbindDevice runs
     * only when this delete returns code 0.
     */
    private void gatewayUnbindDevice(final String deviceId) {
        showLoading("");
        mDisposable.add(ApiClient
                .create()
                .createService(LockApi.class)
                .deleteGatewayDevice(macId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {

                    @Override
                    public void onNext(Result result) {
                        hideLoading();
                        if (result.getCode() == 0) {
                            LOGGER.info("gateway unbind device successful, deviceId is: " + deviceId);
                            handleUnbindDevice();
                        } else {
                            LOGGER.info("gateway unbind device failed, deviceId is: " + deviceId
                                    + "error code is:" + result.getCode());
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        LOGGER.error("unbind device failed, deviceId is: " + macId + e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Loads the full device info to show the Wi-Fi name. It runs once from onCreate and again each
     * time simple-info polling sees the device awake.
     */
    private void getDeviceInfo() {
        mDisposable.add(ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getAllCameraInfo(macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {

                    @Override
                    public void onNext(DeviceFullInfoResult result) {
                        LOGGER.info(result.toString());
                        // Codes here are strings. For "0" the entity is kept and its Wi-Fi name is
                        // shown. For "3006" a sleeping device returns quietly, since the wake flow
                        // will call this again, and any other device gets a toast and an empty
                        // network row. Other codes change nothing.
                        if (result.getCode().equals("0")) {
                            deviceInfos = result.getData();
                            handleUpdateUI(deviceInfos.getWifi_name());
                        } else if (result.getCode().equals("3006")) {
                            if (deviceModel.getStatus() == DeviceStatus.sleep) {
                                return;
                            }
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                            handleUpdateUI("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.error(e.toString());
                        showNetworkErrorToast(e);
                        handleUpdateUI("");
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Called from awakenLockSuccess. Observable.interval emits first after one period, so the
     * first poll comes 3 seconds after the wake succeeds and then every 3 seconds until
     * getSimpleDeviceInfo sees an awake status or the screen is destroyed.
     */
    private void beginGetDeviceInfo() {
        cancelGetDeviceInfo();
        getDeviceInfoDispose = Observable.interval(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LOGGER.info("开始轮询设备信息");
                        getSimpleDeviceInfo();
                    }
                });
    }

    /**
     * Sends aliveLock every 5 seconds, the first 5 seconds after it starts, until onDestroy
     * disposes it.
     */
    private void beginKeepAlive() {
        cancelKeepAlive();
        keepAliveDispose = Observable.interval(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LOGGER.info("开始保活设备");
                        lockPresenter.aliveLock(macId);
                    }
                });
    }

    /**
     * Refreshes the cloud status row on each successful reply. A mac status of "1" or "2" counts
     * as awake: polling stops, keep-alive restarts and the full info is reloaded. This also
     * happens from onResume, so any awake device starts the keep-alive.
     */
    private void getSimpleDeviceInfo() {
        mDisposable.add(ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .getSimpleCameraInfo(macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {

                    @Override
                    public void onNext(DeviceSimpleInfoResult result) {
                        if (result.getCode().equals("0")) {
                            deviceSimpleInfoEntity = result.getData();
                            updateCloudUI();
                            if (deviceSimpleInfoEntity.getMac_status().equals("1") || deviceSimpleInfoEntity.getMac_status().equals("2")) {
                                LOGGER.info("设备唤醒成功");
                                cancelGetDeviceInfo();
                                beginKeepAlive();
                                getDeviceInfo();
                            } else { //未唤醒
                                LOGGER.info("正在唤醒设备");
                            }
                        } else {
                            LOGGER.error("getSimpleDeviceInfo fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * With no data or an empty cloud status, the row shows the loading drawable and keeps its old
     * text. Otherwise the drawable is removed and statuses "0", "1" and "2" show the closed, open
     * and expired text. Only "2" shows the expired dot, and any other value leaves the text and
     * dot unchanged.
     */
    private void updateCloudUI() {
        if (deviceSimpleInfoEntity == null || TextUtils.isEmpty(deviceSimpleInfoEntity.getCloud_status())) {
            tvCloudStatus.setCompoundDrawables(null, null, offlineDrawable, null);
            return;
        }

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
     * An empty SSID, used for errors and for a device that can't be reached, hides the network
     * icon and shows the loading drawable in place of a name.
     */
    private void handleUpdateUI(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            ivNetwork.setVisibility(View.VISIBLE);
            tvNetworkName.setText(ssid);
            tvNetworkName.setCompoundDrawables(null, null, null, null);
        } else {
            ivNetwork.setVisibility(View.INVISIBLE);
            tvNetworkName.setText(ssid);
            tvNetworkName.setCompoundDrawables(null, null, offlineDrawable, null);
        }
    }

    /**
     * Removes the lock from the account with the current device token. On code "0" the device
     * session state is reset and the app returns to the add-device screen; other codes leave the
     * screen open with a toast.
     */
    private void handleUnbindDevice() {
        showLoading("");
        mDisposable.add(ApiClient
                .create()
                .createService(CameraCloudApi.class)
                .deleteCamera(macId, BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {

                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        if (result.getCode().equals("0")) {
                            LOGGER.info("unbind device successful, deviceId is: " + macId);
                            // The device session is reset before navigating away, so no later
                            // screen keeps the session of the unbound device.
                            DeviceSessionManager.getInstance().reset();
                            backToMainPage();
                        } else {
                            LOGGER.info("unbind device failed, deviceId is: " + macId
                                    + "error code is:" + result.getCode());
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        LOGGER.error("unbind device failed, deviceId is: " + macId + e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Asks CloudUrlHelper for the cloud-storage purchase URL and opens it in WebViewActivity; a
     * failure code or an error only shows a toast.
     */
    private void jumpToH5Pay() {
        mDisposable.add(CloudUrlHelper.fetchUniCloudUrl(macId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CloudPkgUrl>() {
                    @Override
                    public void onNext(CloudPkgUrl value) {
                        LOGGER.info("getCloudPkgUrl:" + value);
                        if (value.getCode() == 0) {
                            Intent intent = new Intent(LockCommonSettingActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "开通云存储");
                            intent.putExtra("url", value.getUrl());
                            startActivity(intent);
                        } else {
                            LOGGER.error("getCloudPkgUrl fail:" + value.getMsg());
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.error("getCloudPkgUrl fail:" + e);
                        showToast(getString(R.string.hekanhu_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void jumpToH5PayOri() {
        String jumpUrl;
        if (deviceSimpleInfoEntity.getCloud_status().equals("0")
                || deviceSimpleInfoEntity.getCloud_status().equals("2")) { //云视频开通页
            jumpUrl = Constant.getOpenCloudUrl();
        } else { //云视频已开通页
            jumpUrl = Constant.getOpenedCloudUrl();
        }
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("title", "开通云存储");
        webViewIntent.putExtra("url", UrlBuilder.buildMacStatusUrl(this, jumpUrl, deviceSimpleInfoEntity.getMac_id(), deviceSimpleInfoEntity.getCloud_status()));
        this.startActivity(webViewIntent);
    }

    /**
     * Opens the add-device screen and closes this one; it is used after a successful unbind.
     */
    private void backToMainPage() {
        AddDeviceMainActivity.showActivity(this);
        finish();
    }

    /**
     * Shows a dialog for the manager password. On confirm it computes a temp key from the password
     * and the current epoch seconds, stores the key and its expiry in the same preference file
     * that onClick reads, and shows the key.
     */
    public void generateTempPwd() {
        PreferenceStore preferenceStore = new PreferenceStore(LockCommonSettingActivity.this, "sp_name_app");
        InputManagerPwdDialog dialog = new InputManagerPwdDialog();
        dialog.setOnUserActionListener(new InputManagerPwdDialog.PasswordListener() {
            @Override
            public void onConfirm(String password) {
                long currTime = System.currentTimeMillis() / 1000;
                // Expiry is in seconds, like currTime, because onClick compares it with
                // System.currentTimeMillis() / 1000.
                long expiredTime = currTime + Constant.LOCK_TEMP_PSW_VALID_PERIOD;
                preferenceStore.put("key_temp_lock_password_expired_time", expiredTime);
                String tempKey = LockControl.getTempLockKey(password, password.length(), currTime);
                // Left-pads keys of 6 to 9 characters to 10, for example "12345678" becomes
                // "0012345678". Keys of any other length are kept as they are.
                switch (tempKey.length()) {
                    case 9:
                        tempKey = "0" + tempKey;
                        break;
                    case 8:
                        tempKey = "00" + tempKey;
                        break;
                    case 7:
                        tempKey = "000" + tempKey;
                        break;
                    case 6:
                        tempKey = "0000" + tempKey;
                        break;
                }
                preferenceStore.put("key_temp_lock_password", tempKey);
                LockTempPasswordActivity.showActivity(LockCommonSettingActivity.this, tempKey, expiredTime, macId);
            }
        });
        // The dialog is added through a fragment transaction. commitAllowingStateLoss lets the
        // commit go through even after the activity's state has been saved, without throwing.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(dialog, "InputManagerPwdDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Retries the wake one second later while fewer than 3 retries have been made; after the third
     * failure nothing more is tried.
     */
    @Override
    public void awakenLockFail() {
        if (awakeRetryTime < 3) {
            awakeRetryTime++;
            LOGGER.info("awake fail retry awake :" + awakeRetryTime);
            AppExecutor.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    lockPresenter.awakenLock(macId, "ZDKALIVE");
                }
            }, 1000L);
        }
    }

    @Override
    public void awakenLockSuccess() {
        // A wake result that arrives after onDestroy has disposed mDisposable is ignored, so no
        // polling timer starts for a closed screen.
        if (mDisposable == null || mDisposable.isDisposed()) {
            return;
        }
        beginGetDeviceInfo();
    }

    /**
     * The AwakenLockView display callbacks forward to the BaseActivity loading and toast helpers,
     * so the presenter shares this screen's loading view.
     */
    @Override
    public void showLoadingView(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showToastError(Throwable e) {
        showNetworkErrorToast(e);
    }
}
