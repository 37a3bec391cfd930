/*
 * Settings screen for one cat-eye lock device, whose id arrives in the "extra_device_id" extra.
 * onCreate builds the views and shows or hides each settings row from per-device function flags.
 * It then loads the full device info (for the Wi‑Fi name) and the three alarm-push switch states.
 * A sleeping device is first woken through LockOpenRecordPresenter, and awakenLockSuccess then
 * polls the simple device info every 3 s; once that reports the device awake, polling stops, a 5 s
 * keep-alive begins and the full info is fetched again. Switch changes, cloud-store payment,
 * temporary passwords and unbinding each go through their own server request, and onDestroy
 * disposes every timer and request.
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
import com.evrerel.universalapp.smarthome.camera.lock.net.service.AlarmConfigService;
import com.evrerel.universalapp.smarthome.cloudplayback.presenter.LockOpenRecordPresenter;
import com.evrerel.universalapp.smarthome.lock.view.AwakenLockView;
import com.evrerel.universalapp.smarthome.voice.NotificationPermissionUtil;
import com.evrerel.universalapp.smarthome.hjkh.cloud.model.CloudPkgUrl;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.CloudUrlHelper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.NetworkManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.hjkh.video.common.webview.WebViewActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.dialog.InputManagerPwdDialog;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.smarthome.util.UrlBuilder;
import com.evrerel.universalapp.util.Logger2;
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
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CatEyeCommonSettingActivity extends BaseActivity implements View.OnClickListener, AwakenLockView {

    /**
     * The two timer subscriptions are kept apart from mDisposable so each can be cancelled and
     * restarted on its own; beginGetDeviceInfo and beginKeepAlive replace them, and onDestroy
     * disposes both.
     */
    private Disposable keepAliveDispose, getDeviceInfoDispose;

    /**
     * These three keys are both the alarm type names sent to AlarmConfigService and the field
     * names read back from the "data" object in getAlarmPushConfig, so renaming one changes both
     * the request and the parsing.
     */
    private static final String MOVE_DETECTION = "MoveDetection";

    private static final String UNLOCK_FAILED_DETECT = "UnlockFailedDetect";

    private static final String UNLOCK_SUCCESS_DETECT = "UnlockSuccessDetect";

    private static Logger2 Logger = Logger2.getLogger("LockCommonSettingActivity");

    private RelativeLayout rlLockSetting;

    private RelativeLayout rlMotionDetect;

    private SwitchButton switchMotionDetect;

    private RelativeLayout rlUnlockSuccessNotify;

    private SwitchButton switchUnlockSuccessNotify;

    private RelativeLayout rlIllegalUnlockNotify;

    private SwitchButton switchIllegalUnlockNotify;

    private TextView tvCloudStatus;

    private TextView tvNetworkName;

    private ImageView ivCloudExpiredDot;

    private TextView tvMemberManage;

    private ImageView ivMemberDivider;

    private TextView tvTempPassword;

    private ImageView ivTempPwdDivider;

    private RelativeLayout rlCloudStore, rlCloudIntercom;

    private LinearLayout llValueAddedService;

    private LinearLayout llOtherSetting;

    private LinearLayout llNetSetting;

    private LinearLayout llNotificationSettings;

    private FragmentManager fragmentManager;

    private LockOpenRecordPresenter lockPresenter;

    private TextView tvUnbind;

    private ImageView ivNetwork;

    /**
     * Loading-dot drawable given explicit bounds in initView, because setCompoundDrawables draws
     * nothing for a drawable without bounds. It is shown beside the cloud status and the network
     * name while their data is missing.
     */
    private Drawable offlineDrawable;

    private RelativeLayout rlNetworkInfo;

    /**
     * Holds every one-shot request of this screen. After onDestroy disposes it, awakenLockSuccess
     * checks isDisposed, and anything still added to it is disposed at once by RxJava.
     */
    private CompositeDisposable mDisposable;

    /**
     * Looked up from DeviceManager by macId and may be null when no device matches, which is why
     * initData and initFunctionConfig return early on null.
     */
    private BindedDeviceModel deviceModel;

    /**
     * Device id from the launching intent, used as the key for every server and lock call on this
     * screen.
     */
    private String macId;

    /**
     * Section flags that only ever go from false to true in initFunctionConfig: a section
     * container is shown if at least one of its child rows is enabled.
     */
    private boolean isValueAddedServiceVisible = false;

    private boolean isNotificationSettingsVisible = false;

    private boolean isOtherFunctionVisible = false;

    /**
     * Counts awaken retries after a failure. awakenLockFail stops at 3, so with the first call
     * from initData there are at most four attempts. The counter is never reset in this class.
     */
    private int awakeRetryTime = 0;

    /**
     * Last successful simple-info payload, null until the first code "0" reply. It drives
     * updateCloudUI and gates the cloud-store click; a failed refresh keeps the previous value.
     */
    private DeviceSimpleInfoEntity deviceSimpleInfoEntity;

    private ImageView ivCloudIntercomDivider;

    /**
     * Full device info from getDeviceInfo, used only to pass the current Wi‑Fi name to
     * ChangeWifiActivity; null until a code "0" reply arrives.
     */
    private DeviceFullInfoEntity deviceInfos;

    /**
     * Puts the device id under "extra_device_id", the key onCreate reads back into macId.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CatEyeCommonSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    private void handleOfflineUI() {
        Drawable offlineDrawable = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
        offlineDrawable.setBounds(0, 0, offlineDrawable.getMinimumWidth(), offlineDrawable.getMinimumHeight());
    }

    /**
     * With no simple info yet, only the loading dot is shown and the text stays unchanged.
     * Otherwise the dot is removed and cloud_status picks the text: "0" and "1" hide the red
     * expiry dot, and "2" shows it. Any other value leaves the text and the dot as they were.
     */
    private void updateCloudUI() {
        if (deviceSimpleInfoEntity == null) {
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
     * TextUtils.isEmpty treats null and "" alike, so either one hides the Wi‑Fi icon and shows the
     * loading dot. INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
     * shift.
     */
    private void handleUpdateUI(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            ivNetwork.setVisibility(View.VISIBLE);
            tvNetworkName.setText(ssid);
            tvNetworkName.setCompoundDrawables(null, null, null, null);
        } else {
            ivNetwork.setVisibility(View.INVISIBLE);
            tvNetworkName.setCompoundDrawables(null, null, offlineDrawable, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView must run first because every later step writes to views.
        // initData creates lockPresenter before any awaken or keep-alive call, and the alarm types
        // are joined as "MoveDetection,UnlockFailedDetect,UnlockSuccessDetect" so that one request
        // fetches all three switch states.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_cat_eye_common_setting);
        macId = getIntent().getStringExtra("extra_device_id");
        deviceModel = DeviceManager.getInstance().findDeviceInAll(macId);
        mDisposable = new CompositeDisposable();
        fragmentManager = getSupportFragmentManager();
        initView();
        initData();
        initFunctionConfig();
        getDeviceInfo();
        getAlarmPushConfig(MOVE_DETECTION + "," + UNLOCK_FAILED_DETECT + "," + UNLOCK_SUCCESS_DETECT);
    }

    /**
     * The presenter reports back through this activity's AwakenLockView methods. A wake-up is
     * requested only when the cached device status is sleep; an awake device never enters the
     * polling path from here.
     */
    private void initData() {
        lockPresenter = new LockOpenRecordPresenter();
        lockPresenter.setLockView(this);
        if (deviceModel != null) {
            if (deviceModel.getStatus() == DeviceStatus.sleep) {
                lockPresenter.awakenLock(macId, "ZDKALIVE");
            }
        }
    }

    /**
     * Any running poll is cancelled first so only one timer exists. Observable.interval emits its
     * first tick after 3 s, not at once, on the computation scheduler, so the ticks are moved to
     * the main thread before requests start. Each tick starts a new request even if the previous
     * one is still pending, and polling ends only in getSimpleDeviceInfo or onDestroy.
     */
    private void beginGetDeviceInfo() {
        cancelGetDeviceInfo();
        getDeviceInfoDispose = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Logger.info("开始轮询设备信息");
                getSimpleDeviceInfo();
            }
        });
    }

    /**
     * Same pattern with a 5 s period. The first keep-alive is sent 5 s after start and continues
     * until onDestroy, and calling this again restarts the timer rather than adding a second one.
     */
    private void beginKeepAlive() {
        cancelKeepAlive();
        keepAliveDispose = Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Logger.info("开始保活设备");
                lockPresenter.aliveLock(macId);
            }
        });
    }

    /**
     * The field keeps pointing at the disposed subscription, and this is harmless because RxJava's
     * dispose may be called repeatedly.
     */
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
     * Each row is checked against the device's function list with false as the default, so unknown
     * devices hide everything. Example: if only "19" is on, the notification section appears with
     * just the unlock-success row, and the value-added and other sections are hidden. "12" toggles
     * the network section directly without a section flag.
     */
    private void initFunctionConfig() {
        if (deviceModel == null) {
            return;
        }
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
        //云对讲 功能列表解析 rlCloudIntercom
        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "24", false)) {
            rlCloudIntercom.setVisibility(View.VISIBLE);
            isOtherFunctionVisible = true;
        } else {
            rlCloudIntercom.setVisibility(View.GONE);
        }
        if (DeviceManager.getInstance().isFunctionOn(deviceModel.getDeviceId(), "12", false)) {
            llNetSetting.setVisibility(View.VISIBLE);
        } else {
            llNetSetting.setVisibility(View.GONE);
        }
        // Section containers are decided only after all their rows, because any row may have set
        // the flag.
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

    /**
     * The bounds on offlineDrawable are set here once, before any UI update can use it.
     */
    private void initView() {
        offlineDrawable = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
        offlineDrawable.setBounds(0, 0, offlineDrawable.getMinimumWidth(), offlineDrawable.getMinimumHeight());

        rlLockSetting = findViewById(R.id.rl_lock_setting);

        rlMotionDetect = findViewById(R.id.rl_motion_detect);
        switchMotionDetect = findViewById(R.id.switch_motion_detect);
        rlUnlockSuccessNotify = findViewById(R.id.rl_success_unlock_notify);
        switchUnlockSuccessNotify = findViewById(R.id.switch_success_unlock_notify);
        rlIllegalUnlockNotify = findViewById(R.id.rl_illegal_unlock_notify);
        switchIllegalUnlockNotify = findViewById(R.id.switch_illegal_unlock_notify);

        llValueAddedService = findViewById(R.id.ll_value_added_service);
        rlCloudStore = findViewById(R.id.rl_cloud_store);
        tvCloudStatus = findViewById(R.id.tv_cloud_status);
        ivCloudExpiredDot = findViewById(R.id.iv_cloud_expired_dot);

        tvNetworkName = findViewById(R.id.tv_network_name);

        llOtherSetting = findViewById(R.id.ll_other_settings);
        llNotificationSettings = findViewById(R.id.ll_notification_settings);
        tvMemberManage = findViewById(R.id.tv_member_manage);
        ivMemberDivider = findViewById(R.id.iv_member_divider);
        tvTempPassword = findViewById(R.id.tv_temp_password);
        tvUnbind = findViewById(R.id.tv_unbind_device);
        ivNetwork = findViewById(R.id.iv_network);

        rlNetworkInfo = findViewById(R.id.rl_network_info);
        rlCloudIntercom = findViewById(R.id.rl_cloud_intercom);
        ivTempPwdDivider = findViewById(R.id.iv_temp_pwd_divider);
        llNetSetting = findViewById(R.id.ll_net_settings);

        initTitle(getString(R.string.hekanhu_common_setting));

        rlLockSetting.setOnClickListener(this);
        rlCloudStore.setOnClickListener(this);
        tvMemberManage.setOnClickListener(this);
        tvTempPassword.setOnClickListener(this);
        tvUnbind.setOnClickListener(this);
        rlNetworkInfo.setOnClickListener(this);
        rlCloudIntercom.setOnClickListener(this);

        // Turning a switch on only shows the notification-permission dialog when needed; it does
        // not wait for it, and the request is sent at once with 1 for on and 0 for off. Switch
        // states loaded from the server use setCheckedNoEvent, so these listeners fire only for
        // user changes and never echo loaded values back.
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
     * Nothing happens when notifications are already enabled. The dialog's action opens the app
     * notification settings. It passes the plain "app_package" and "app_uid" extras as well as
     * Settings.EXTRA_APP_PACKAGE, so the settings screen can find this app whichever key it reads.
     */
    private void handleSystemNotification() {
        if (!NotificationPermissionUtil.isNotificationEnabled(this)) {
            CommonDialogs.createSimpleConfirmDialog(this, getString(R.string.hekanhu_open_notification_permission), "确定", "前往设置", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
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
     * Result codes are compared as strings. "0" stores the info and shows its Wi‑Fi name. "3006"
     * is ignored while the cached status is sleep, because the wake-up path fetches again later;
     * otherwise it shows a toast and the offline state. Any other code changes nothing on screen.
     */
    private void getDeviceInfo() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getAllCameraInfo(macId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {
            @Override
            public void onNext(DeviceFullInfoResult result) {
                Logger.info(result.toString());
                if (result.getCode().equals("0")) {
                    deviceInfos = result.getData();
                    tvNetworkName.setText(deviceInfos.getWifi_name());
                    handleUpdateUI(deviceInfos.getWifi_name());
                } else if (result.getCode().equals("3006")) {
                    if (deviceModel != null && deviceModel.getStatus() == DeviceStatus.sleep) {
                        return;
                    }
                    showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                    handleUpdateUI("");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e.toString());
                showNetworkErrorToast(e);
                handleUpdateUI("");
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Called from onResume and from each poll tick. A non-"0" code is only logged and keeps the
     * old entity, and a network error redraws the cloud row from whatever entity is already held.
     */
    private void getSimpleDeviceInfo() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).getSimpleCameraInfo(macId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {
            @Override
            public void onNext(DeviceSimpleInfoResult result) {
                if (result.getCode().equals("0")) {
                    deviceSimpleInfoEntity = result.getData();
                    updateCloudUI();
                    // mac_status "1" or "2" ends the wake-up phase: polling stops, keep-alive
                    // starts and the Wi‑Fi info is reloaded. Because onResume also lands here, an
                    // already-awake device starts the keep-alive on the first resume even without
                    // a wake-up.
                    if (deviceSimpleInfoEntity.getMac_status().equals("1") || deviceSimpleInfoEntity.getMac_status().equals("2")) {
                        Logger.info("设备唤醒成功");
                        cancelGetDeviceInfo();
                        beginKeepAlive();
                        getDeviceInfo();
                    } else {
                        Logger.info("正在唤醒设备");
                    }
                } else {
                    Logger.error("getSimpleDeviceInfo fail");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e.toString());
                showNetworkErrorToast(e);
                updateCloudUI();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * The loading view is hidden in both onNext and onError so it never stays up. The code here is
     * an int, unlike the string codes of CameraCloudApi, and any non-zero value shows the generic
     * request error.
     */
    private void setAlarmPushConfig(String type, int push) {
        showLoading("");
        mDisposable.add(ApiClient.create().createService(AlarmConfigService.class).setAlarmPushConfig(macId, type, push).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<InnerBaseResult>() {
            @Override
            public void onNext(InnerBaseResult result) {
                hideLoading();
                if (result.getCode() != 0) {
                    showToast(getString(R.string.hekanhu_request_error));
                }
                Logger.info("设置alarm推送 " + result.getCode());
            }

            @Override
            public void onError(Throwable e) {
                Logger.info("设置alarm推送 " + e.getMessage());
                hideLoading();
                showRequestErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * The raw body is parsed by hand. All three objects are read before any switch is set, so a
     * missing key throws JSONException and leaves every switch unchanged. A missing "push" in one
     * object leaves only the switches before it updated, in the order motion, failed unlock,
     * successful unlock. Example: {"code":0,"data":{"MoveDetection":{"push":1},...}} turns the
     * motion switch on.
     */
    private void getAlarmPushConfig(String type) {
        mDisposable.add(ApiClient.create().createService(AlarmConfigService.class).getAlarmPushConfig(macId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 0) {
                        if (object.has("data")) {
                            JSONObject data = object.getJSONObject("data");
                            JSONObject moveDetection = data.getJSONObject(MOVE_DETECTION);
                            JSONObject unlockSuccessDetect = data.getJSONObject(UNLOCK_SUCCESS_DETECT);
                            JSONObject unlockFailedDetect = data.getJSONObject(UNLOCK_FAILED_DETECT);
                            switchMotionDetect.setCheckedNoEvent(moveDetection.getInt("push") == 1);
                            switchIllegalUnlockNotify.setCheckedNoEvent(unlockFailedDetect.getInt("push") == 1);
                            switchUnlockSuccessNotify.setCheckedNoEvent(unlockSuccessDetect.getInt("push") == 1);
                        }
                    } else {
                        Logger.error("get lock alarm config fail code not 0");
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.info("获取alarm推送 " + e.getMessage());
                showRequestErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled and every pending request is disposed, so no callback touches
        // the views after destruction.
        super.onDestroy();
        cancelGetDeviceInfo();
        cancelKeepAlive();
        mDisposable.dispose();
    }

    @Override
    public void onClick(View v) {
        // Rows are dispatched by view id.
        int id = v.getId();
        if (id == R.id.rl_lock_setting) {
            LockSettingActivity.showActivity(this, macId);
        } else if (id == R.id.tv_member_manage) {

        } else if (id == R.id.tv_temp_password) {
            // The expiry is stored in epoch seconds, so it is compared with the current time
            // divided by 1000. Example: with an expiry of 1 000 600 and a current time of 1 000
            // 000, 600 > 0 and the cached key is reused. The default 0 always falls to the else
            // branch, which first sets the lock's clock to the phone's current date and time and
            // then asks for a password.
            PreferenceStore store = new PreferenceStore(CatEyeCommonSettingActivity.this, "sp_name_app");
            long tempLockKeyExpiredTime = (long) (store.get("key_temp_lock_password_expired_time", 0L));
            if ((tempLockKeyExpiredTime - System.currentTimeMillis() / 1000L > 0L)) {
                String tempLockKey = (String) store.get("key_temp_lock_password", "");
                LockTempPasswordActivity.showActivity(CatEyeCommonSettingActivity.this, tempLockKey, tempLockKeyExpiredTime, macId);
            } else {
                Date currentDate = new Date(System.currentTimeMillis());
                lockPresenter.syncLockTime(macId, TimeUtil.getYear(currentDate), TimeUtil.getMonth(currentDate), TimeUtil.getDayOfMonth(currentDate), TimeUtil.getHourOfDay(currentDate), TimeUtil.getMinute(currentDate), TimeUtil.getSecond(currentDate), TimeUtil.getWeekDay(currentDate));
                generateTempPwd();
            }
        } else if (id == R.id.tv_unbind_device) {
            // The checkbox state passed to onPositiveClick is not used; confirming always unbinds,
            // and cancelling does nothing.
            CommonDialogs.showCheckBoxDialog(this, getString(R.string.hekanhu_sure_to_unbind_lock), String.format(getString(R.string.hekanhu_unbind_lock_hint), new Object[]{deviceModel.getDeviceName()}), getString(R.string.hekanhu_checkbox_know_it), "取消", "确认", R.color.hekanhu_color_green, R.color.hekanhu_color_light_green, false, new CommonDialogs.OnCheckConfirmListener() {
                @Override
                public void onPositiveClick(View view, boolean checked) {
                    handleUnbindDevice();
                }

                @Override
                public void onNegativeClick() {
                }
            });

        } else if (id == R.id.rl_network_info) {
            // ChangeWifiActivity gets an empty name while the full info has not loaded yet.
            if (deviceInfos != null) {
                ChangeWifiActivity.launchActivity(CatEyeCommonSettingActivity.this, deviceInfos.getWifi_name(), macId);
            } else {
                ChangeWifiActivity.launchActivity(CatEyeCommonSettingActivity.this, "", macId);
            }
        } else if (v.getId() == R.id.rl_cloud_store) {
            // Without a network only a toast is shown. With a network but no simple info yet, the
            // tap does nothing. Otherwise the payment page opens and a click statistic is reported
            // for status "0", "1" or "2".
            if (NetworkManager.getInstance().isConnected()) {
                if (deviceSimpleInfoEntity != null) {
                    new VideoSettingsStore(CatEyeCommonSettingActivity.this);
                    jumpToH5Pay();
                    if (deviceSimpleInfoEntity.getCloud_status().equals("0")) {
                        AppStatisticReporter.reportDuration("set_pay_clicks_unordered", BaseConfig.deviceToken, 0);
                    } else if (deviceSimpleInfoEntity.getCloud_status().equals("1")) {
                        AppStatisticReporter.reportDuration("set_pay_clicks_ordered", BaseConfig.deviceToken, 0);
                    } else if (deviceSimpleInfoEntity.getCloud_status().equals("2")) {
                        AppStatisticReporter.reportDuration("set_pay_clicks_expired", BaseConfig.deviceToken, 0);
                    }
                }
            } else {
                showToast(getString(R.string.hekanhu_network_error));
            }
        } else if (id == R.id.rl_cloud_intercom) {
            CloudIntercomActivity.showActivity(this, macId);
        }
    }

    /**
     * The dialog is added through a transaction. commitAllowingStateLoss avoids the exception a
     * normal commit throws after the activity state has been saved.
     */
    public void generateTempPwd() {
        PreferenceStore store = new PreferenceStore(CatEyeCommonSettingActivity.this, "sp_name_app");
        InputManagerPwdDialog dialog = new InputManagerPwdDialog();
        dialog.setOnUserActionListener(new InputManagerPwdDialog.PasswordListener() {
            @Override
            public void onConfirm(String password) {
                long currentTime = System.currentTimeMillis() / 1000L;
                // Both times are in seconds. Example: a current time of 1 000 000 and a period of
                // 86 400 give an expiry of 1 086 400, and that expiry is stored before the key.
                long expiredTime = currentTime + Constant.LOCK_TEMP_PSW_VALID_PERIOD;
                store.put("key_temp_lock_password_expired_time", expiredTime);
                // The key is derived from the entered password, its length and the same current
                // second, so re-entering the same password at a later second can give a different
                // key.
                String tmp = LockControl.getTempLockKey(password, password.length(), currentTime);
                // Left-pad the generated key with zeros to ten digits
                switch (tmp.length()) {
                    // Only lengths 6 to 9 are padded. Example: "1234567" becomes "0001234567",
                    // while keys shorter than 6 or of 10 or more digits are stored as they are.
                    case 6:
                        tmp = "0000" + tmp;
                        break;
                    case 7:
                        tmp = "000" + tmp;
                        break;
                    case 8:
                        tmp = "00" + tmp;
                        break;
                    case 9:
                        tmp = "0" + tmp;
                }
                store.put("key_temp_lock_password", tmp);
                LockTempPasswordActivity.showActivity(CatEyeCommonSettingActivity.this, tmp, expiredTime, macId);
            }
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "InputManagerPwdDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Status "0" or "2" selects the open-cloud URL, and any other status selects the opened-cloud
     * URL. The mac id and status are then added by UrlBuilder, and the result is loaded in the
     * WebView.
     */
    private void jumpToH5PayOri() {
        String url = "";
        if (deviceSimpleInfoEntity.getCloud_status().equals("0") || deviceSimpleInfoEntity.getCloud_status().equals("2")) {
            url = Constant.getOpenCloudUrl();
        } else {
            url = Constant.getOpenedCloudUrl();
        }
        Intent intent = new Intent(CatEyeCommonSettingActivity.this, WebViewActivity.class);
        intent.putExtra("title", "开通云存储");
        intent.putExtra("url", UrlBuilder.buildMacStatusUrl(this, url, deviceSimpleInfoEntity.getMac_id(), deviceSimpleInfoEntity.getCloud_status()));
        startActivity(intent);
    }

    /**
     * There is no subscribeOn here, so the thread of the request depends on the observable
     * CloudUrlHelper returns; only the result is moved to the main thread. A non-zero code and a
     * network error both end in the same generic toast.
     */
    private void jumpToH5Pay() {
        mDisposable.add(CloudUrlHelper.fetchUniCloudUrl(macId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<CloudPkgUrl>() {
            @Override
            public void onNext(CloudPkgUrl cloudPkgUrl) {
                Logger.info("getCloudPkgUrl:" + cloudPkgUrl);
                if (cloudPkgUrl.getCode() == 0) {
                    Intent intent = new Intent(CatEyeCommonSettingActivity.this, WebViewActivity.class);
                    intent.putExtra("title", "开通云存储");
                    intent.putExtra("url", cloudPkgUrl.getUrl());
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.hekanhu_request_error));
                    Logger.error("getCloudPkgUrl fail:" + cloudPkgUrl.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                showToast(getString(R.string.hekanhu_request_error));
                Logger.error("getCloudPkgUrl fail:" + e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * These AwakenLockView callbacks map the presenter's loading and error reports onto the
     * BaseActivity helpers.
     */
    @Override
    public void showLoadingView(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showToastError(Throwable throwable) {
        showNetworkErrorToast(throwable);
    }

    /**
     * Each failure schedules another wake-up 1000 ms later on the main thread while fewer than 3
     * retries have been made. Example: failures 1, 2 and 3 raise the counter to 3 and retry, and
     * failure 4 stops.
     */
    @Override
    public void awakenLockFail() {
        if (awakeRetryTime < 3) {
            awakeRetryTime++;
            Logger.info("awake fail retry awake :" + awakeRetryTime);
            AppExecutor.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    lockPresenter.awakenLock(macId, "ZDKALIVE");
                }
            }, 1000L);
        }
    }

    /**
     * The presenter may answer after onDestroy; the isDisposed check stops polling from starting
     * on a destroyed screen.
     */
    @Override
    public void awakenLockSuccess() {
        if (mDisposable.isDisposed()) {
            return;
        }
        beginGetDeviceInfo();
    }

    /**
     * The camera is deleted with the app's device token. On code "0" this screen finishes, the
     * device session is cleared and the device list opens. Any other code only shows a toast and
     * leaves the screen open.
     */
    private void handleUnbindDevice() {
        showLoading("");
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class).deleteCamera(macId, BaseConfig.deviceToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<YooCamBaseResult>() {
            @Override
            public void onNext(YooCamBaseResult result) {
                hideLoading();
                if (result.getCode().equals("0")) {
                    Logger.info("unbind device successful, deviceId is: " + macId);
                    finish();
                    DeviceSessionManager.getInstance().clear();
                    DeviceListActivity.showActivity(CatEyeCommonSettingActivity.this);
                } else {
                    Logger.info("unbind device failed, deviceId is: " + macId + "error code is:" + result.getCode());
                    showToast(getString(R.string.hekanhu_request_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Logger.error("unbind device failed, deviceId is: " + macId + e.toString());
                showRequestErrorToast(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * The simple info is refreshed on every resume, so the cloud status reflects a payment made in
     * the WebView once the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSimpleDeviceInfo();
    }

}
