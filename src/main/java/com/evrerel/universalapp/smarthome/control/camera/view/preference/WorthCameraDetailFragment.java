/*
 * Shows a camera's hardware details and runs its firmware upgrade from inside a host activity.
 * initViewsAndEvents reads the device id from the arguments and wires the rows. initData then
 * fetches full device info; handleUpdateUI fills the rows from it, and only after that does
 * getFirmInfo set isNewestVersion and the red dot. Tapping the firmware row opens
 * FirmwareVersionActivity, or for base-URL devices leads through queryUpdateResultToStart,
 * showConfirmDlg, an optional activeDeviceDialog and updateFirmWare. During an upgrade a 300 ms
 * Timer and a one-second Rx poll share progress, isUpdating and TIME_COUNT until success, failure
 * or timeout.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.view.AlertDialogFragment;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.base.view.ZBaseFragment2;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.model.preference.SelfCameraCapabilityModel;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.event.page.FinishEvent;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareUpdateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BindedDeviceModelMapper;
import com.evrerel.universalapp.smarthome.camera.manager.CameraApiManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.FirmwareVersionActivity;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.http.manager.ModelManager;
import com.evrerel.universalapp.smarthome.http.manager.RxLifecycleTransformer;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.PreferenceStore;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.kyleduo.switchbutton.SwitchButton;
import com.galsania.avlib.basemedia.MediaControl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides row taps it receives switch changes from HardwareSettingView and FinishEvent from
 * EventBus. It stays registered for FinishEvent from initViewsAndEvents until onDestroy.
 */
public class WorthCameraDetailFragment extends ZBaseFragment2 implements View.OnClickListener, HardwareSettingView.CheckedChangeListener {

    /**
     * Upgrade states read from the status of the firmware-update query. Polling acts only on
     * UPDATE_FAIL, UPDATE_SUCCESS, UPDATE_DOWNLOADING and UPDATE_UPDATE_INSTALLING, so 0 and 1
     * leave it running unchanged. queryUpdateResultToStart resumes tracking only for 4 and 5.
     */
    public static final int NO_UPDATE = 0;//无升级状态
    public static final int NO_UPDATE_OTHER_STATUE = 1;//其他无法升级的状态
    public static final int UPDATE_FAIL = 2;//升级失败
    public static final int UPDATE_SUCCESS = 3;//升级成功
    public static final int UPDATE_DOWNLOADING = 4;//升级下载中
    public static final int UPDATE_UPDATE_INSTALLING = 5;//升级安装中
    /**
     * The request code checked in onActivityResult.
     */
    public static final int REQ_REFRESH_UI = 1;
    private static final int INFO_COUNT = 100;

    private RelativeLayout mDeviceModelLayout;
    private RelativeLayout mDeviceSNLayout;
    private RelativeLayout mDeviceMacLayout;
    private RelativeLayout mNetworkLayout;
    private RelativeLayout mVersionLayout;
    private RelativeLayout mEmbedVersionLayout;
    private LinearLayout mUpgradeLayout;

    private ImageView mRedDotImageView;

    private TextView mDeviceModelTextView;
    private TextView mDeviceSNTextView;
    private TextView mUpgradeTextView;
    private TextView mDeviceMacTextView;
    private TextView mNetworkTextView;
    private TextView mEmbedVersionTextView;

    /**
     * Label/value rows filled through setData; the two Iot rows become visible only in getIotInfo.
     */
    private HardwareSettingView mDeviceIPHsv;
    private HardwareSettingView mWifiStrengthHsv;
    private HardwareSettingView mVideoPlayerVersionHsv;
    private HardwareSettingView platformHsv;
    private HardwareSettingView mIotSoftwareVersionHsv;
    private HardwareSettingView mIotFirmwareVersionHsv;

    private CompositeDisposable mDisposable;

    private TextView tvReleaseNotes;
    private TextView tvReleaseContent;
    private ScrollView scrollView;
    //新版本升级
    private TextView mVersionTextView;
    private TextView downloadWaring;
    private TextView updateWarring;
    private TextView updateDeviceNme;
    //固件信息
    private FirmWare mFirmWare;
    /**
     * Full device info from getDeviceFullInfo; while it is null a tap on the firmware row does
     * nothing.
     */
    private DeviceFullInfoEntity mDeviceFullInfo;
    //最新版本标识
    private boolean isNewestVersion;
    /**
     * Set asynchronously by the capability fetch in handleUpdateUI; until it is true, taps on the
     * model row never count towards developer mode.
     */
    private boolean supportAutoReboot;
    private String mDeviceId;
    private BindedDeviceModel mDeviceModel;
    private ProgressBar loadPb;

    /**
     * Timer and its task exist only between startTimer and cancelTimer; cancelTimer nulls both, so
     * a later startTimer builds fresh ones.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * updateDispose holds the single in-flight firmware-update query, either the first one from
     * queryUpdateResultToStart or a polling request. getUpdateDispose holds the one-second
     * interval, and cancelGetUpdateInfo disposes and clears both.
     */
    private Disposable updateDispose;
    private Disposable getUpdateDispose;
    /**
     * loadingDlg is the fragment shown by showLoad and dismissed by hideLoad; updateDlg is the
     * progress dialog created by showCameraUpdateDlg.
     */
    private DialogFragment loadingDlg;
    private Dialog updateDlg;
    private RelativeLayout rlLogManager;
    private LinearLayout llDevOpt;
    private RelativeLayout rlCameraAutoConfig;
    private TextView tvOutDevMode;

    /**
     * mDevice is the smart-home record found by fuzzy id lookup and is used for the Iot version
     * query. mControlModel is the per-type control model that supplies the wake-up flag and the
     * activation image and text.
     */
    private SmartHomeDevice mDevice;
    private ControlModel mControlModel;
    /**
     * Image path and description shown in activeDeviceDialog; both are read from the control model
     * only when it defines isNeedWake.
     */
    private String updateImgUrl;
    private String updateDesc;

    public Logger2 logger = Logger2.getLogger(getClass().getSimpleName());
    private static final int COUNTS = 5;//点击次数
    private static final long DURATION = 60 * 1000;//规定有效时间
    private long[] clickBottle = new long[COUNTS];//用来存要连击的view的数组和因为click消耗的时间。然后大于规定时间就算了，小于就开启
    /**
     * Device type id from the arguments; it decides isAllInOneDevice and the template image in the
     * confirm dialog.
     */
    private String devicetypeId = "";
    /**
     * Created in initData. It stores the developer-mode flag under a key built from the device id
     * and the current account, so the flag is per device and per user.
     */
    private PreferenceStore sharedPreferencesHelper;

    /**
     * Read from the arguments with a default of true; it picks which result extras
     * onSuccessToResult and onFailToResult send back.
     */
    private boolean isBackSetting = false;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_xiaomi_doorbell_detail;
    }

    /**
     * Falls back to the application context from CommonResource once the fragment is detached.
     * Late callbacks, dialog builders and PreferenceStore still get a context that way.
     */
    @Nullable
    @Override
    public Context getContext(){
        Context context = super.getContext();
        if(context!=null) {
            return context;
        }
        return CommonResource.getInstance().getAppContext();
    }

    /**
     * No target view is supplied; loading on this page goes through showLoad and the base progress
     * and loading calls instead.
     */
    @Override
    public View getLoadingTargetView(View content) {
        return null;
    }

    /**
     * Reads the arguments first and closes the host activity when the device id is empty or no
     * bound device matches it. Only after both checks does it register with EventBus and build
     * views and data, so the rest of the class can rely on mDeviceId and mDeviceModel being set.
     */
    @Override
    public void initViewsAndEvents(View rootView) {
        Bundle bundle = getArguments();
        mDeviceId = (String) bundle.get("intent_key_src_id");
        mFunctions = (String) bundle.get("intent_all_function");
        devicetypeId = (String) bundle.get("intent_key_devicetype_id");
        isBackSetting = bundle.getBoolean("is_setting_activity", true);
        if (TextUtils.isEmpty(mDeviceId)) {
            getActivity().finish();
            return;
        }
        // Any device that is not a low-power camera counts as a camera device. Together with
        // needWakeup this decides whether the go button first asks for the device to be woken.
        isCameraDevice = !DeviceManager.getInstance().isLowPowerCamera(mDeviceId);
        mDeviceModel = DeviceManager.getInstance().findDeviceByMacId(mDeviceId);
        if (mDeviceModel == null) {
            getActivity().finish();
            return;
        }
        // The check prevents a second registration if this runs again; onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initViews(rootView);
        initData();
    }

    /**
     * Binds the views and hides the title bar and every row whose content arrives later. It also
     * decides, from sharing and device type, which rows respond to taps.
     */
    public void initViews(View rootView) {
        rootView.findViewById(R.id.rl_title_bar).setVisibility(View.GONE);

        mDeviceModelLayout = rootView.findViewById(R.id.rl_device_model);
        mDeviceSNLayout = rootView.findViewById(R.id.rl_device_sn);
        mDeviceMacLayout = rootView.findViewById(R.id.rl_device_mac);
        mNetworkLayout = rootView.findViewById(R.id.rl_wifi_name);
        mVersionLayout = rootView.findViewById(R.id.rl_firmware_version);
        mRedDotImageView = rootView.findViewById(R.id.iv_firmware_red_dot);
        mEmbedVersionLayout = rootView.findViewById(R.id.rl_embedded_version);
        mUpgradeLayout = rootView.findViewById(R.id.ll_firmware_update);

        mDeviceModelTextView = rootView.findViewById(R.id.tv_device_model);
        mDeviceSNTextView = rootView.findViewById(R.id.tv_device_id);
        mDeviceMacTextView = rootView.findViewById(R.id.tv_device_mac);
        mNetworkTextView = rootView.findViewById(R.id.tv_wifi_name);
        mVersionTextView = rootView.findViewById(R.id.tv_firmware_version);
        mEmbedVersionTextView = rootView.findViewById(R.id.tv_embedded_version);
        mUpgradeTextView = rootView.findViewById(R.id.tv_update_number);
        rlLogManager = rootView.findViewById(R.id.rl_camera_log_manager);
        llDevOpt = rootView.findViewById(R.id.rl_camera_devoption);
        rlCameraAutoConfig = rootView.findViewById(R.id.rl_camera_auto_config);
        tvOutDevMode = rootView.findViewById(R.id.tv_camera_devoption_out);

        mWifiStrengthHsv = rootView.findViewById(R.id.wifi_strength_hsv);
        mDeviceIPHsv = rootView.findViewById(R.id.ip_address_hsv);
        mVideoPlayerVersionHsv = rootView.findViewById(R.id.video_player_version_hsv);
        platformHsv = rootView.findViewById(R.id.platform_hsv);
        mIotFirmwareVersionHsv = rootView.findViewById(R.id.hsv_firmware_version);//iot管理固件和软件版本号
        mIotSoftwareVersionHsv = rootView.findViewById(R.id.hsv_software_version);

        rlLogManager.setOnClickListener(this);
        rlCameraAutoConfig.setOnClickListener(this);
        tvOutDevMode.setOnClickListener(this);
        mWifiStrengthHsv.setOnClickListener(this);

        // All-in-one devices are those CameraDeviceUtils accepts for this type id. They lose the
        // firmware row and the QR row here, and the network row in handleUpdateUI.
        isAllInOneDevice = CameraDeviceUtils.isSupportedByDevice(devicetypeId);

        // Shared and all-in-one devices get no firmware row and no click handler on it, so the
        // upgrade flow can start only for owned devices of other types.
        if (mDeviceModel == null || mDeviceModel.isSharedDevice() || isAllInOneDevice) {
            rootView.findViewById(R.id.iv_firmware_right_arrow).setVisibility(View.INVISIBLE);
            mDeviceModelLayout.setOnClickListener(null);
            mVersionLayout.setOnClickListener(null);
            mVersionLayout.setVisibility(View.GONE);
        } else {
            mDeviceModelLayout.setOnClickListener(this);
            mVersionLayout.setOnClickListener(this);
        }

        // The model row stays non-clickable until handleUpdateUI learns that the device supports
        // auto reboot.
        mDeviceModelLayout.setClickable(false);
        mDeviceMacLayout.setVisibility(View.GONE);

        mUpgradeLayout.setVisibility(View.GONE);
        mEmbedVersionLayout.setVisibility(View.GONE);

        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId);
        if (smartHomeDevice != null) {
            mControlModel = ModelManager.getInstance().getControlModel(smartHomeDevice.getDeviceTypeId() + "");
        }
        // needWakeup keeps its default of true unless the control model defines isNeedWake. When
        // it does, only the value "1" keeps it true; for example "0" turns the wake-up step off.
        if (mControlModel != null && !TextUtils.isEmpty(mControlModel.getProperty("isNeedWake"))) {
            needWakeup = "1".equals(mControlModel.getProperty("isNeedWake"));
            updateImgUrl = mControlModel.getProperty("updateImageHttpUrl");
            updateDesc = mControlModel.getProperty("updateDesc");
        }
        logger.info("control model : + " + mControlModel);

        // The QR row is shown only for owned base-URL devices that are not all-in-one, but its
        // click listener is set in every case.
        if (!mDeviceModel.isSharedDevice() && DeviceManager.getInstance().hasBaseUrl(mDeviceId) && !isAllInOneDevice) {
            rootView.findViewById(R.id.rl_device_qrcode).setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.rl_device_qrcode).setOnClickListener(this);
    }

    /**
     * Looks up the device record and creates the preference store and a new CompositeDisposable.
     * It then starts the full-info and Iot requests, which run independently; onActivityResult
     * calls it again to reload the page.
     */
    public void initData() {
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mDeviceId);
        sharedPreferencesHelper = new PreferenceStore(getContext(), "sp_name_app");
        mDisposable = new CompositeDisposable();
        getDeviceFullInfo();
        getIotInfo();

    }

    /**
     * 获取设备详细状态
     */
    private void getDeviceFullInfo() {
        // The loading dialog covers the request, every outcome below hides it, and pressing back
        // while it shows finishes the activity.
        showLoad("");
        // Bound to the fragment lifecycle, run on io and delivered on the main thread, so the
        // handlers may touch views directly.
        CameraApiManager.getInstance().getFullDeviceInfo(mDeviceId)
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .bindTo(this)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<DeviceFullInfoResult>() {
                    @Override
                    public void onNext(DeviceFullInfoResult deviceFullInfoResult) {
                        hideLoad();
                        // Code "0" fills the rows and only then asks for firmware info, so
                        // getFirmInfo always runs with mDeviceFullInfo set. Code "3006" keeps the
                        // page open but hides the network row, and any other code closes the page.
                        if (deviceFullInfoResult.getCode().equals("0")) {
                            mDeviceFullInfo = deviceFullInfoResult.getData();
                            handleUpdateUI(mDeviceFullInfo);
                            getFirmInfo();
                        } else if (deviceFullInfoResult.getCode().equals("3006")) {
                            //当前离线无法获取
                            WorthCameraDetailFragment.this.showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                            handleOfflineUI();
                        } else {
                            WorthCameraDetailFragment.this.showToast(getString(R.string.hekanhu_device_error_get_config));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug(e.toString());
                        hideLoad();
                        // Both the showLoad dialog and the base loading indicator are cleared
                        // here, because the getFirmInfo call that otherwise calls hideLoading is
                        // skipped on this path.
                        hideLoading();
                        showRequestErrorToast(e);
                        handleOfflineUI();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取固件信息
     */
    private void getFirmInfo() {
        // Checks firmware state with the fixed argument "cn"; it runs only after a successful
        // full-info load.
        CameraApiManager.getInstance().checkFirmwareVersion(mDeviceId, "cn")
                .compose(new RxLifecycleTransformer.LifecycleBinderBuilder()
                        .bindTo(this)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FirmWareResult>() {
                    @Override
                    public void onNext(FirmWareResult firmWareResult) {
                        if (firmWareResult.getCode().equals("0")) {
                            logger.info(firmWareResult.toString());
                            mFirmWare = firmWareResult.getData();
                            mVersionTextView.setText(mFirmWare.getCurrent_version());
                            if (!mDeviceModel.isSharedDevice()) {
                                // update_status "2" marks the current firmware as newest; any
                                // other value counts as an available upgrade and shows the red
                                // dot. Shared devices never show the dot and leave isNewestVersion
                                // unchanged.
                                if (!mFirmWare.getUpdate_status().equals("2")) {
                                    refreshUpgradeUI(true);
                                    isNewestVersion = false;
                                } else {
                                    isNewestVersion = true;
                                    mUpgradeLayout.setVisibility(View.GONE);
                                    refreshUpgradeUI(false);
                                }
                            } else {
                                refreshUpgradeUI(false);
                            }
                        } else {
                            refreshUpgradeUI(false);
                            logger.info("获取固件信息失败：" + firmWareResult.getMessage());
                        }
                        // hideLoading runs on every outcome, including failed codes here and
                        // errors below.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshUpgradeUI(false);
                        logger.debug(e.toString());
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取IOT固件和软件版本信息
    private void getIotInfo() {
        // Only devices whose smart-home type passes CameraDeviceUtils.isSupportedByDevice get the
        // two Iot rows; any other device returns before a request is sent.
        if (mDevice == null)
            return;
        if (!CameraDeviceUtils.isSupportedByDevice(String.valueOf(
                mDevice.getDeviceTypeId())))
            return;

        mIotSoftwareVersionHsv.setVisibility(View.VISIBLE);
        mIotFirmwareVersionHsv.setVisibility(View.VISIBLE);

        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + mDevice.getId() + "/parameters").build();
        SmDeviceHttpManager smDeviceHttpManager = new SmDeviceHttpManager();
        smDeviceHttpManager.getSmartHomeDevices(mDevice.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String msg) {
                        // Only the first returned device is read. Its softVersion and firmware
                        // parameters fill the two rows, and an empty value leaves that row as it
                        // was. Results that arrive after the activity is gone or finishing are
                        // dropped.
                        if (smartHomeDevices.size() > 0) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            for (Parameter parameter : smartHomeDevices.get(0).getParameters()) {
                                if ("softVersion".equals(parameter.getName())) {
                                    if (!TextUtils.isEmpty(parameter.getValue())) {
                                        mIotSoftwareVersionHsv.setData(parameter.getValue());
                                    }
                                }

                                if ("firmware".equals(parameter.getName())) {
                                    if (!TextUtils.isEmpty(parameter.getValue())) {
                                        mIotFirmwareVersionHsv.setData(parameter.getValue());
                                    }
                                }
                            }
                        }

                    }

                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQ_REFRESH_UI with an OK result reloads all device data.
        if (requestCode == REQ_REFRESH_UI && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    /**
     * Every switch change from any HardwareSettingView is sent as the encryption setting for this
     * camera, whichever view fired it; the outcome is only logged.
     */
    @Override
    public void onCheckedChange(HardwareSettingView hardwareSettingView, SwitchButton view, boolean isChecked) {
        SelfCameraManager.getInstance().changeCameraSetting(mDeviceId, SelfCameraSettingPath.SELF_CAMERA_ENCRYPT, isChecked, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                logger.info("success");
            }

            @Override
            public void fail(String errorMsg) {
                logger.info("errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * Dispatches taps by view id; nothing runs once the fragment has no activity.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null) return;
        if (v.getId() == R.id.rl_firmware_version) {
            // A tap before full info arrives does nothing, and a tap before firmware info arrives
            // shows a request-error toast. Base-URL devices ask the server about a running upgrade
            // first; other devices go straight to FirmwareVersionActivity unless they are already
            // newest.
            if (mDeviceFullInfo == null) {
                return;
            }
            if (mFirmWare == null) {
                showToast(getString(R.string.hekanhu_request_error));
                return;
            }
            if (DeviceManager.getInstance().hasBaseUrl(mDeviceId)) {
                queryUpdateResultToStart();
            } else {
                if (isNewestVersion) {
                    showToast(getString(R.string.hekanhu_already_newest_version));
                } else {
                    FirmwareVersionActivity.StartFirmwareVersionActivity(getActivity(), mDeviceFullInfo.getMac_id(), mFirmWare);
                }
            }
        } else if (v.getId() == rlLogManager.getId()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), DeviceLogManagerActivity.class);
            intent.putExtra("intent_device_id", mDeviceId);
            startActivity(intent);
        } else if (v.getId() == rlCameraAutoConfig.getId()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), DeviceAutoConfigActivity.class);
            intent.putExtra("intent_device_id", mDeviceId);
            startActivity(intent);
        } else if (v.getId() == tvOutDevMode.getId()) {
            llDevOpt.setVisibility(View.GONE);
            // Leaving developer mode writes false under the same device-and-account key that
            // continuousClick sets and handleUpdateUI reads.
            sharedPreferencesHelper.put("key_camerasetting_dev_mod" + mDeviceId + UserInfo2.getInstance().getAccount(), false);

        } else if (v.getId() == mDeviceModelLayout.getId()) {
            // Model-row taps count towards developer mode only when the device supports auto
            // reboot and isWJALock is false.
            if (!isWJALock() && supportAutoReboot) {
                continuousClick();
            }
        } else if (v.getId() == R.id.wifi_strength_hsv) {
            Bundle bundle = new Bundle();
            // Without full info, both extras fall back to "0".
            bundle.putString("intent.extra.wifi.strength", mDeviceFullInfo != null ? mDeviceFullInfo.getWifi_strength() : "0");
            bundle.putString("intent.extra.wifi.ssid", mDeviceFullInfo != null ? mDeviceFullInfo.getWifi_name() : "0");
            CameraSettingSecondLevelActivity.launch(getActivity(), mDeviceId, "", SecondLevelSettingInfo.WIFI_STRENGTH, bundle);
        } else  if (v.getId() == R.id.rl_device_qrcode) {
            // The QR screen receives the function list that came in the arguments.
            CameraSettingSecondLevelActivity.launch(getActivity(), mDeviceId, mFunctions, SecondLevelSettingInfo.DEVICE_QR_CODE);
        }
    }

    /**
     * http请求失败toast提示
     */
    public void showRequestErrorToast(Throwable e) {
        // NoNetworkException and ConnectException map to the network-error text; every other
        // failure gets the generic request-error text.
        logger.info("http请求失败" + e.toString());
        if (e instanceof NoNetworkException || e instanceof ConnectException) {
            showToast(getString(R.string.hekanhu_network_error));
        } else {
            showToast(getString(R.string.hekanhu_request_error));
        }
    }


    /**
     * 查询是否升级中
     * 新建弹出框，计时器等
     */
    private void queryUpdateResultToStart() {
        // The disposable of this query is kept in updateDispose. beginGetUpdateInfo disposes and
        // clears it before polling, so this request cannot block the first poll.
        showProgress("");
        logger.info("DownloadedSize:  queryUpdateResultToStart : ");
        updateDispose = CameraApiManager.getInstance().getFirmwareUpdate(mDeviceId)
                .subscribeWith(new DisposableObserver<FirmWareUpdateResult>() {
                    @Override
                    public void onNext(FirmWareUpdateResult firmWareUpdateResult) {
                        logger.info("DownloadedSize:  queryUpdateResultToStart : success : " + firmWareUpdateResult.getCode());
                        hideProgress();
                        // A code other than "0", or an error, is reported as the device being
                        // offline, and code "0" with null data does nothing. A null
                        // lastUpgradeTime gives the same choice as non-base-URL devices: the
                        // newest toast or FirmwareVersionActivity. Otherwise status 4 or 5 on a
                        // device that is not newest resumes tracking, and any other status opens
                        // the confirm dialog.
                        if (firmWareUpdateResult.getCode().equals("0")) {
                            if (firmWareUpdateResult.getData() != null) {
                                if (firmWareUpdateResult.getData().getLastUpgradeTime() != null) {
                                    if (!isNewestVersion && (firmWareUpdateResult.getData().getStatus() == UPDATE_DOWNLOADING
                                            || firmWareUpdateResult.getData().getStatus() == UPDATE_UPDATE_INSTALLING)) {
                                        logger.debug("DownloadedSize:  state : " + firmWareUpdateResult.getData().getStatus() + "   直接开始轮询");
                                        showCameraUpdateDlg(firmWareUpdateResult.getData().getStatus());
                                        // Resuming uses the same limit as a fresh start, 40
                                        // minutes for smart-control devices and 10 otherwise; for
                                        // example 10 * 60 * 1000 = 600000 ms. The dialog must
                                        // exist before startTimer, which reads loadPb.
                                        TIME_COUNT = DeviceManager.getInstance().isSmartControl(mDeviceId) ? 40 * 60 * 1000 : 10 * 60 * 1000;
                                        startTimer();
                                        beginGetUpdateInfo();
                                    } else {
                                        showConfirmDlg();
                                    }
                                } else {
                                    if (isNewestVersion) {
                                        showToast(getString(R.string.hekanhu_already_newest_version));
                                    } else {
                                        FirmwareVersionActivity.StartFirmwareVersionActivity(getActivity(), mDeviceFullInfo.getMac_id(), mFirmWare);
                                    }
                                }
                            }
                        } else {
                            logger.info("DownloadedSize:  queryUpdateResultToStart : fail");
                            showToast("设备离线，请保证设备在线！！！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        logger.info("DownloadedSize:  queryUpdateResultToStart : onError : ");
                        showToast("设备离线，请保证设备在线！！！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a full-screen dialog anchored at the bottom with the current and latest versions.
     * With isNewestVersion set, the notes, the latest version and the go button are hidden, and
     * the device-name slot shows the already-newest text. mFirmWare must be non-null.
     */
    private void showConfirmDlg() {
        final Dialog dialog = new Dialog(getActivity(), R.style.QRcodeDialogBackground);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_sd_update_confirm_dlg, null);
        inflate.findViewById(R.id.iv_update_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvReleaseNotes = inflate.findViewById(R.id.tv_udate_tip);
        scrollView = inflate.findViewById(R.id.scroll_view_content);
        tvReleaseContent = scrollView.findViewById(R.id.tv_release_content);
        tvReleaseNotes.setVisibility(isNewestVersion ? View.INVISIBLE : View.VISIBLE);
        tvReleaseContent.setVisibility(isNewestVersion ? View.INVISIBLE : View.VISIBLE);
        tvReleaseContent.setText(R.string.hardware_xiaomi_update_device_desc);
        tvReleaseNotes.setText(R.string.hardware_hemu_camera_release_update_content);
        tvReleaseContent.setText(R.string.hardware_sd_camera_update_desc);
        ImageView ivDeviceImg = inflate.findViewById(R.id.iv_device_img);
        SmartHomeIcons.loadTemplateThumbNoPlaceholder(ivDeviceImg, devicetypeId);
        TextView tvDeviceName = inflate.findViewById(R.id.tv_device_name);
        tvDeviceName.setText(isNewestVersion ? getResources().getString(R.string.hardware_xiaomi_camera_home_current_firmware_version_is_new) : mDeviceModel.getDeviceName());
        TextView tvCurrentVersion = inflate.findViewById(R.id.tv_current_version);
        tvCurrentVersion.setText(getResources().getString(R.string.hardware_xiaomi_camera_home_firmware_current_version, mFirmWare.getCurrent_version()));
        TextView tvNewVersion = inflate.findViewById(R.id.tv_new_versoin);
        tvNewVersion.setVisibility(isNewestVersion ? View.GONE : View.VISIBLE);
        tvNewVersion.setText(getResources().getString(R.string.hardware_xiaomi_camera_home_firmware_new_version, mFirmWare.getLatest_version()));
        TextView tvGo = inflate.findViewById(R.id.tv_go);
        tvGo.setVisibility(isNewestVersion ? View.INVISIBLE : View.VISIBLE);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Low-power devices that need waking go through activeDeviceDialog, which checks
                // online state and battery before upgrading. All other devices upgrade at once,
                // with a 10-minute limit or 40 minutes for smart-control devices.
                if (!isCameraDevice && needWakeup) {
                    activeDeviceDialog();
                } else {
                    TIME_COUNT = 10 * 60 * 1000;
                    if (DeviceManager.getInstance().isSmartControl(mDeviceId)) {
                        TIME_COUNT = 40 * 60 * 1000;
                    }
                    updateFirmWare();
                }
            }
        });

        // If the dialog has no window the layout setup is skipped, but the dialog is still shown.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            window.setContentView(inflate);
            window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
        }
        dialog.show();
    }

    /**
     * Upgrade time limit in milliseconds, checked by the timer task. Each path that starts an
     * upgrade sets it before startTimer runs.
     */
    private int TIME_COUNT = 10 * 60 * 1000;
    /**
     * Set on a polled success, so a later back or cancel on the progress dialog reaches
     * onFailToResult without sending a failure result.
     */
    private boolean isUpdateSuccess;
    /**
     * Percentage shown in loadPb. The timer thread writes it during installing, and the poll
     * writes it on the main thread.
     */
    private int progress;
    private boolean isCameraDevice;

    /**
     * Resets the upgrade state and starts a 300 ms task that adds 300 to updateProgress, the
     * elapsed time in ms. Before TIME_COUNT is reached, the bar moves only while installing, one
     * percent per tick up to 99; 99 ticks take about 29.7 s. Download progress comes from the poll
     * instead. Reaching TIME_COUNT (2000 ticks for 600000 ms) stops the timer and the poll. The
     * caller must have run showCameraUpdateDlg first.
     */
    private void startTimer() {
        isUpdateSuccess = false;
        updateFirmWare = false;
        isUpdating = false;
        updateProgress = 0;
        progress = 0;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                updateProgress = updateProgress + 300;
                if (updateProgress < TIME_COUNT) {
                    if (isUpdating) {
                        progress++;

                        if (progress > 99) {
                            progress = 99;
                        }
                        logger.info("DownloadedSize:" + "progress = " + progress);
                        if (loadPb != null) {
                            loadPb.setProgress(progress);
                        }
                    }
                } else {
                    logger.info("DownloadedSize:" + "升级10分钟超时 ");
                    cancelTimer();
                    cancelGetUpdateInfo();
                    // The task runs on the Timer's own thread, so the toast and dialog work is
                    // posted to the main thread. The toast shows even if the activity is gone; the
                    // dialogs change only while it is alive.
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showInfoRes(R.string.hardware_xiaomi_upda_fail);
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            dismissUpdateDlg();
                            showConfirmDlg();
                        }
                    });
                }
            }
        };
        // The bar's range is set to 100, and the first tick fires 300 ms after scheduling, then
        // every 300 ms.
        if (!updateFirmWare) {
            updateFirmWare = true;
            loadPb.setMax(100);
            timer.schedule(task, 300, 300);
        }
    }

    /**
     * Bottom dialog asking the user to wake a low-power device. Its confirm button re-reads the
     * device's simple info and starts the upgrade only if the device is online and reports a
     * battery of at least 20.
     */
    private void activeDeviceDialog() {

        final Dialog dialog = new Dialog(getContext(), R.style.shareDialogTheme);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.hardware_hemu_home_active_device_dlg, null);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView imgCameraActive = view.findViewById(R.id.img_camera_dialog_ensure);
        TextView activeTextView = view.findViewById(R.id.tv_active_method_desc);

        // The control model's image path is resolved through ConfigUtil; an empty result hides the
        // image instead of loading it with Glide.
        String url = ConfigUtil.getImageUrl(getContext(), SmartHomeConstant.SM_CONTROL, updateImgUrl);
        if (imgCameraActive != null) {
            if (!TextUtils.isEmpty(url)) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(url).transition(DrawableTransitionOptions.withCrossFade(500)).apply(requestOptions).into(imgCameraActive);
            } else {
                imgCameraActive.setVisibility(View.GONE);
            }
        }

        if (activeTextView != null && !TextUtils.isEmpty(updateDesc)) {
            // Literal backslash-n pairs in the configured text become real line breaks.
            activeTextView.setText(updateDesc.replace("\\n", "\n"));
        }

        view.findViewById(R.id.dialog_camera_ensure_actived).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("");
                mDisposable.add(CameraApiManager.getInstance().getSimpleDeviceInfo(mDeviceId)
                        .subscribeWith(new DisposableObserver<DeviceSimpleInfoResult>() {

                            @Override
                            public void onNext(DeviceSimpleInfoResult deviceSimpleInfoResult) {

                                hideProgress();
                                // A missing result, code or device model all end in the same retry
                                // toast.
                                if (deviceSimpleInfoResult == null || deviceSimpleInfoResult.getCode() == null || mDeviceModel == null) {
                                    ToastUtil2.showInfo("设备状态获取失败，请稍后重试");
                                    return;
                                }

                                if (deviceSimpleInfoResult.getCode().equals("0")) {
                                    DeviceSimpleInfoEntity data = deviceSimpleInfoResult.getData();
                                    if (data == null) {
                                        ToastUtil2.showInfo("设备状态获取失败，请稍后重试");
                                        return;
                                    }
                                    // The fresh mac_status is mapped and stored on the shared
                                    // device model before isOnline reads it, so online and
                                    // monitoring both let the upgrade continue.
                                    DeviceStatus newStatus = BindedDeviceModelMapper.getDeviceStatus(data.getMac_status());
                                    if (newStatus != mDeviceModel.getStatus()) {
                                        mDeviceModel.setStatus(newStatus);
                                    }
                                    if (!(isOnline())) {
                                        ToastUtil2.showInfoRes(R.string.hardware_xiaomi_update_with_camerainfo_offline);
                                        return;
                                    }
                                    String battery = data.getBattery();
                                    if (TextUtils.isEmpty(battery)) {
                                        ToastUtil2.showInfoRes(R.string.hardware_xiaomi_update_power_get_fail);
                                        return;
                                    }
                                    // Battery is parsed as an integer percentage: "20" or "35"
                                    // proceed with a 10-minute limit whatever the device kind,
                                    // while "19" stops with a toast.
                                    if (Integer.parseInt(battery) >= 20) {
                                        TIME_COUNT = 10 * 60 * 1000;
                                        updateFirmWare();
                                    } else {
                                        ToastUtil2.showInfo("升级需电量达到20%以上");
                                    }
                                } else if (deviceSimpleInfoResult.getCode().equals("3006")) {
                                    // For "3006", a device already marked offline gets no toast;
                                    // otherwise it is marked offline and the user is told.
                                    if (DeviceStatus.offline == mDeviceModel.getStatus()) {
                                        return;
                                    }
                                    mDeviceModel.setStatus(DeviceStatus.offline);
                                    ToastUtil2.showInfoRes(R.string.hardware_xiaomi_update_with_camerainfo_offline);
                                } else {
                                    ToastUtil2.showInfo("设备状态获取失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                ToastUtil2.showInfo("设备状态获取失败，请稍后重试");
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            //去掉dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setContentView(view);
            window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);

        }

        dialog.show();
    }

    /**
     * Polls the upgrade state once a second on the main thread. Any earlier poll is cancelled
     * first, so only one interval runs at a time. A tick is skipped while the previous request is
     * still pending, so cancelGetUpdateInfo disposes the only request in flight.
     */
    private void beginGetUpdateInfo() {
        cancelGetUpdateInfo();
        logger.info("DownloadedSize: 开始轮询");
        getUpdateDispose = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        logger.info("DownloadedSize: 开始轮询: ");
                        if (updateDispose != null && !updateDispose.isDisposed()) {
                            return;
                        }
                        updateDispose = CameraApiManager.getInstance().getFirmwareUpdate(mDeviceId).subscribeWith(new DisposableObserver<FirmWareUpdateResult>() {
                            @Override
                            public void onNext(FirmWareUpdateResult firmWareUpdateResult) {
                                // A response that arrives after the fragment lost its activity
                                // stops polling without touching any views.
                                if (getActivity() == null) {
                                    logger.info("DownloadedSize: 页面已退出: ");
                                    cancelGetUpdateInfo();
                                    return;
                                }
                                if (firmWareUpdateResult != null && firmWareUpdateResult.getCode().equals("0")) {
                                    if (firmWareUpdateResult.getData() != null) {
                                        // A null lastUpgradeTime is only logged, and status values
                                        // 0 and 1 are ignored the same way, so the next tick
                                        // simply asks again.
                                        if (firmWareUpdateResult.getData().getLastUpgradeTime() != null) {
                                            // Failure stops the timer and the poll, then reopens
                                            // the confirm dialog so the upgrade can be tried
                                            // again.
                                            if (firmWareUpdateResult.getData().getStatus() == UPDATE_FAIL) {
                                                logger.info("DownloadedSize: 固件升级失败");
                                                cancelTimer();
                                                cancelGetUpdateInfo();
                                                ToastUtil2.showInfoRes(R.string.hardware_xiaomi_upda_fail);
                                                dismissUpdateDlg();
                                                showConfirmDlg();
                                            } else if (firmWareUpdateResult.getData().getStatus() == UPDATE_SUCCESS) {
                                                logger.info("DownloadedSize: 固件升级成功");
                                                // isUpdateSuccess is set first so the fail-result
                                                // path stays silent from now on. The bar is set to
                                                // 100 at once; 300 ms later the dialog closes and
                                                // onSuccessToResult finishes the activity.
                                                isUpdateSuccess = true;
                                                cancelTimer();
                                                cancelGetUpdateInfo();
                                                isNewestVersion = true;
                                                updateFirmWare = false;
                                                progress = 100;
                                                if (loadPb != null) {
                                                    loadPb.setProgress(progress);
                                                }
                                                AppExecutors.postMainDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        dismissUpdateDlg();
                                                        ToastUtil2.showInfo(mDeviceModel.getDeviceName() + getResources().getString(R.string.hardware_sd_camera_is_online));
                                                        logger.info("DownloadedSize + isBackSetting  : " + isBackSetting);
                                                        onSuccessToResult();

                                                    }
                                                }, 300);
                                            } else if (firmWareUpdateResult.getData().getStatus() == UPDATE_DOWNLOADING) {
                                                // During download the server's percentage drives the
                                                // bar, displayed at most 100. For example 104 shows
                                                // as 100, while progress keeps 104 until the next
                                                // response.
                                                progress = firmWareUpdateResult.getData().getProgress();
                                                logger.info("DownloadedSize: 正在下载" + "progress = " + progress);
                                                if (loadPb != null) {
                                                    if (progress >= 100) {
                                                        loadPb.setProgress(100);
                                                    } else {
                                                        loadPb.setProgress(progress);
                                                    }
                                                }
                                            } else if (firmWareUpdateResult.getData().getStatus() == UPDATE_UPDATE_INSTALLING) {
                                                // Only the first installing response switches phase:
                                                // the bar jumps to 100 and then back to 0,
                                                // isUpdating lets the timer task advance it from
                                                // there, and the warning text changes. It needs the
                                                // views created by showCameraUpdateDlg.
                                                if (!isUpdating) {
                                                    progress = 100;
                                                    if (loadPb != null) {
                                                        loadPb.setProgress(progress);
                                                    }
                                                    progress = 0;
                                                    isUpdating = true;
                                                    logger.info("DownloadedSize: 正在升级" + "progress=" + progress);
                                                    loadPb.setProgress(progress);
                                                    updateWarring.setText(R.string.hardware_xiaomi_is_updating);
                                                }
                                            }
                                        } else {
                                            logger.info("DownloadedSize: 轮询失败  getLastUpgradeTime is null");
                                        }
                                    }
                                } else {
                                    logger.info("DownloadedSize: 轮询失败 onNext : " + firmWareUpdateResult.getCode());

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                logger.info("DownloadedSize: 轮询失败 onError : " + e.getMessage());
                                // The polling observer disposes itself on error or completion, so
                                // the next interval tick sees updateDispose as disposed and sends
                                // a new request.
                                dispose();
                            }

                            @Override
                            public void onComplete() {
                                dispose();
                            }
                        });
                    }
                });
    }

    /**
     * Disposes the interval and any pending request and nulls both references. A second call then
     * does nothing, and a later poll finds no request in flight.
     */
    private void cancelGetUpdateInfo() {
        if (getUpdateDispose != null) {
            getUpdateDispose.dispose();
            getUpdateDispose = null;
        }
        if (updateDispose != null) {
            updateDispose.dispose();
            updateDispose = null;
        }
    }

    /**
     * Stops the upgrade timer and polling, clears SelfCameraManager's disposables, unregisters
     * from EventBus and disposes the requests added to mDisposable, all before the base class
     * tears down.
     */
    @Override
    public void onDestroy() {
        cancelTimer();
        cancelGetUpdateInfo();
        SelfCameraManager.getInstance().clearDisposables();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * updateFirmWare is a guard flag that is cleared when an upgrade ends or is abandoned.
     * isUpdating marks the installing phase, in which the timer task moves the bar. updateProgress
     * is the elapsed upgrade time in ms and is reset by startTimer.
     */
    private boolean updateFirmWare = false;
    private boolean isUpdating = false;
    private int updateProgress;

    /**
     * Sends the upgrade command, with the platform only when the current version is non-empty and
     * an empty string otherwise. On code "0" it opens the progress dialog in downloading mode,
     * then the timer, then polling. That order is required because startTimer and the poll write
     * to the dialog's views.
     */
    private void updateFirmWare() {
        showProgress("升级中");
        if (mFirmWare == null)
            return;
        logger.debug("DownloadedSize:发送升级指令");
        String platform = "";
        if (!TextUtils.isEmpty(mFirmWare.getCurrent_version())) {
            platform = mFirmWare.getCurrentFirmWarePlatform();
        }
        // The request is added to mDisposable, so onDestroy disposes it if the page closes first.
        mDisposable.add(CameraApiManager.getInstance().upgradeDevice(mDeviceId, mFirmWare.getCurrent_version(), platform)
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        if (yooCamBaseResult.getCode().equals("0")) {
                            logger.debug("DownloadedSize:发送升级指令成功");
                            hideProgress();
                            showCameraUpdateDlg(0);
                            startTimer();
                            beginGetUpdateInfo();
                        } else {
                            logger.debug("DownloadedSize:发送升级指令失败" + yooCamBaseResult.getMessage());
                            showToast(getString(R.string.hekanhu_request_error));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.debug("DownloadedSize:发送升级指令失败 onError");

                        showRequestErrorToast(e);
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 更新状态
     *
     * @param IsNewVersion 新版本标识    true 为新版本
     */
    private void refreshUpgradeUI(boolean IsNewVersion) {
        mRedDotImageView.setVisibility(IsNewVersion ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前离线无法获取
     */
    private void handleOfflineUI() {
        // Offline or failed loads hide only the network row; every other row keeps whatever was
        // last set.
        mNetworkLayout.setVisibility(View.GONE);
    }

    /**
     * mFunctions is the function list from the arguments, passed on to the QR screen.
     * isAllInOneDevice is set in initViews, and needWakeup defaults to true unless the control
     * model overrides it.
     */
    private String mFunctions;
    private boolean isAllInOneDevice = false;
    private boolean needWakeup = true;

    /**
     * 更新UI
     */
    private void handleUpdateUI(DeviceFullInfoEntity deviceInfo) {


        // Platform, log manager, network, auto-reboot and Wi-Fi rows are handled only for devices
        // with a base URL. For other devices the model row stays non-clickable, so developer mode
        // cannot be reached.
        if (DeviceManager.getInstance().hasBaseUrl(mDeviceId)) {
            platformHsv.setVisibility(View.VISIBLE);
            platformHsv.setData("2.0");
            if (mDeviceModel != null && !mDeviceModel.isSharedDevice()) {
                rlLogManager.setVisibility(View.VISIBLE);
            } else {
                rlLogManager.setVisibility(View.GONE);
            }
            // Bind method 0, or an all-in-one device, never shows the network row. Method 1 shows
            // the Wi-Fi name while the device is not offline, and 2 also needs a non-empty name;
            // any other value leaves the row as initViews set it.
            int bindMethodType = CameraDeviceUtils.getBindMethodType(mDeviceId);
            if (bindMethodType == 0 || isAllInOneDevice) {
                mNetworkLayout.setVisibility(View.GONE);
            } else if (bindMethodType == 1) {
                if (DeviceStatus.offline == mDeviceModel.getStatus()) {
                    mNetworkLayout.setVisibility(View.GONE);
                } else {
                    mNetworkLayout.setVisibility(View.VISIBLE);
                    mNetworkTextView.setText(deviceInfo.getWifi_name());
                }
            } else if (bindMethodType == 2) {
                if (TextUtils.isEmpty(deviceInfo.getWifi_name()) || DeviceStatus.offline == mDeviceModel.getStatus()) {
                    mNetworkLayout.setVisibility(View.GONE);
                } else {
                    mNetworkLayout.setVisibility(View.VISIBLE);
                    mNetworkTextView.setText(deviceInfo.getWifi_name());
                }
            }

            // Capabilities arrive asynchronously. Auto reboot counts as supported if the
            // capability flag is set or the profile carries any auto_reboot value; only then does
            // the model row become tappable and the saved developer-mode flag restore the options
            // block. A failure leaves supportAutoReboot as it was.
            SelfCameraManager.getInstance().fetchCapabilityAndProfile(mDeviceId, new SelfCameraManager.BiCallback<SelfCameraCapabilityModel, SelfCameraProfile>() {
                @Override
                public void onSuccess(SelfCameraCapabilityModel selfCameraCapabilityModel, SelfCameraProfile selfCameraProfile) {
                    supportAutoReboot = selfCameraCapabilityModel.isAuto_reboot() || (selfCameraProfile != null && selfCameraProfile.getAuto_reboot() != null);
                    if (supportAutoReboot) {
                        mDeviceModelLayout.setClickable(true);
                        Boolean Open = (Boolean) sharedPreferencesHelper.get("key_camerasetting_dev_mod" + mDeviceId + UserInfo2.getInstance().getAccount(), false);
                        llDevOpt.setVisibility(Open ? View.VISIBLE : View.GONE);
                    } else {
                        mDeviceModelLayout.setClickable(false);
                        llDevOpt.setVisibility(View.GONE);
                    }
                }

                @Override
                public void fail(String errorMsg) {

                }
            });


            // Owned devices show strength only when it parses to a positive number: "65" shows
            // "65%", and a value that toIntSafe does not turn positive hides the row. An offline
            // device shows the offline text instead of the number.
            if (CameraDeviceUtils.toIntSafe(deviceInfo.getWifi_strength()) > 0 && !isShareDevice()) {
                mWifiStrengthHsv.setVisibility(View.VISIBLE);
                mWifiStrengthHsv.setData(DeviceStatus.offline == mDeviceModel.getStatus() ? "设备已离线，暂无法获取" : deviceInfo.getWifi_strength() + "%");
            } else {
                mWifiStrengthHsv.setVisibility(View.GONE);
            }

            // The video player row shows the library info reported by MediaControl.
            mVideoPlayerVersionHsv.setData(MediaControl.getInstance().getLibInfo());

        } else {
            mDeviceModelLayout.setClickable(false);

        }

        mDeviceSNTextView.setText(deviceInfo.getMac_id());

        mDeviceModelTextView.setText(mDeviceModel.getMacModelString());
        if (!TextUtils.isEmpty(deviceInfo.getMac_address())) {
            mDeviceMacLayout.setVisibility(View.VISIBLE);
            mDeviceMacTextView.setText(deviceInfo.getMac_address());
        } else {
            mDeviceMacLayout.setVisibility(View.GONE);
        }

        // The IP row is only ever made visible here, never hidden, so an empty address keeps its
        // earlier state.
        if (!TextUtils.isEmpty(deviceInfo.getIp_address())) {
            mDeviceIPHsv.setVisibility(View.VISIBLE);
            mDeviceIPHsv.setData(deviceInfo.getIp_address());
        }
    }

    /**
     * Keeps the last COUNTS tap times in a sliding window: each tap shifts the array left and
     * appends the current time. Developer mode opens when the newest and oldest of the five are
     * less than DURATION apart. Taps at 0, 2, 4, 6 and 8 s give 8000 < 60000. After a reset the
     * zero entries make the gap huge, so five fresh taps are needed.
     */
    private void continuousClick() {
        System.arraycopy(clickBottle, 1, clickBottle, 0, clickBottle.length - 1);//点击一次左移一位，末位补上当前时间
        clickBottle[clickBottle.length - 1] = (System.currentTimeMillis());
        if (clickBottle[clickBottle.length - 1] - clickBottle[0] < DURATION) {
            ToastUtil2.showInfo("已进入开发者模式");
            llDevOpt.setVisibility(View.VISIBLE);
            sharedPreferencesHelper.put("key_camerasetting_dev_mod" + mDeviceId + UserInfo2.getInstance().getAccount(), true);
            resetClickBottle();
        }
    }

    /**
     * Zeroing the window restarts the count after developer mode has opened.
     */
    private void resetClickBottle() {
        for (int i = 0; i < clickBottle.length; i++) {
            clickBottle[i] = 0;
        }
    }

    /**
     * Cancels the task and the timer and drops both references; purge removes cancelled tasks from
     * the timer queue. Calling it with nothing running does nothing.
     */
    private void cancelTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Replaces any loading dialog already tagged "LoadingDialog" within one transaction. Pressing
     * back while it shows finishes the activity.
     */
    private void showLoad(String text) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("LoadingDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        loadingDlg = CommonDialogs.createAlertFragment(true, text);
        final AlertDialogFragment frag = (AlertDialogFragment) loadingDlg;
        frag.setOnBackPressedListener(new AlertDialogFragment.BackPressedListener() {
            @Override
            public void onBackPressed() {
                finish();
            }
        });
        loadingDlg.show(ft, "LoadingDialog");
    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void onUserVisible() {
    }

    /**
     * A FinishEvent, delivered on the main thread, closes the page with RESULT_OK and this device
     * id as the deleted id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEventMessage(FinishEvent event) {
        Intent intent = new Intent();
        intent.putExtra("intent_key_delete_id", mDeviceId);
        getActivity().setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Skipped when the activity is gone or finishing; the reference is kept, and the next
     * showCameraUpdateDlg replaces it.
     */
    private void dismissUpdateDlg() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (updateDlg != null) {
            updateDlg.dismiss();
        }
    }

    /**
     * Uses dismissAllowingStateLoss so the dialog can be dismissed even after the host has saved
     * its state.
     */
    private void hideLoad() {
        if (loadingDlg == null || getFragmentManager() == null) {
            return;
        }
        if (getFragmentManager() != null) {
            loadingDlg.dismissAllowingStateLoss();
            loadingDlg = null;
        }
    }

    /**
     * Does nothing after a successful upgrade. Otherwise it finishes with RESULT_OK, carrying
     * is_update_firm_success false when opened from settings, or this device id under
     * intent_key_delete_id.
     */
    private void onFailToResult() {
        if (getActivity() == null) {
            logger.info("DownloadedSize: 页面已退出: ");
            return;
        }
        if (!isUpdateSuccess) {
            Intent intent;
            if (isBackSetting) {
                intent = new Intent();
                intent.putExtra("is_update_firm_success", false);
            } else {
                intent = new Intent();
                intent.putExtra("intent_key_delete_id", mDeviceId);
            }
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Always finishes with RESULT_OK. Settings callers get is_update_firm_success true, and all
     * others get intent_key_new_firm true.
     */
    private void onSuccessToResult() {
        if (getActivity() == null) {
            logger.info("DownloadedSize: 页面已退出: ");
            return;
        }
        Intent intent;
        if (isBackSetting) {
            intent = new Intent();
            intent.putExtra("is_update_firm_success", true);
        } else {
            intent = new Intent();
            intent.putExtra("intent_key_new_firm", true);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Compares the control model's device type with TYPE_ZDK_LOCK; without a control model it
     * returns false.
     */
    private boolean isWJALock() {
        if (mControlModel == null) {
            return false;
        }
        return "TYPE_ZDK_LOCK".equals(mControlModel.getDeviceType());
    }

    /**
     * Online and monitoring both count; a missing device model counts as offline.
     */
    private boolean isOnline() {
        return mDeviceModel != null && (mDeviceModel.getStatus() == DeviceStatus.online || mDeviceModel.getStatus() == DeviceStatus.monitoring);
    }

    private boolean isShareDevice() {
        return mDeviceModel != null && mDeviceModel.isSharedDevice();
    }

    /**
     * Creates the progress dialog and the views the timer and poll write to, such as loadPb and
     * updateWarring. Mode UPDATE_UPDATE_INSTALLING shows the installing text and any other value
     * the downloading text. The hint names 40 minutes for smart-control devices and 10 otherwise,
     * matching TIME_COUNT.
     */
    private void showCameraUpdateDlg(int mode) {
        updateDlg = new Dialog(getActivity(), R.style.QRcodeDialogBackground);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hardware_sd_update_firmware_progress_dlg, null);
        // The back arrow abandons tracking: it stops the timer and the poll, closes the dialog and
        // finishes with a failure result unless a success was already seen.
        view.findViewById(R.id.iv_update_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil2.showInfoRes(R.string.hardware_xiaomi_updating);
                updateFirmWare = false;
                cancelTimer();
                cancelGetUpdateInfo();
                dismissUpdateDlg();
                onFailToResult();
            }
        });
        loadPb = view.findViewById(R.id.rv_progress);
        loadPb.setProgress(0);
        updateDeviceNme = view.findViewById(R.id.tv_device_name);
        updateDeviceNme.setText(mDeviceModel.getDeviceName());
        updateWarring = view.findViewById(R.id.tv_update_warring);
        updateWarring.setText(UPDATE_UPDATE_INSTALLING == mode ? R.string.hardware_xiaomi_is_updating : R.string.hardware_xiaomi_is_downloading);
        downloadWaring = view.findViewById(R.id.tv_udate_tip);
        int min = 10;
        if (DeviceManager.getInstance().isSmartControl(mDeviceId)) {
            min = 40;
        }
        downloadWaring.setText(getResources().getString(R.string.hardware_xiaomi_is_updating_message, min));
        Window window = updateDlg.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setAttributes(attributes);
        window.setContentView(view);
        window.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
        // Outside touches cannot close the dialog. A cancel, such as the back key, stops the timer
        // and reports failure through onFailToResult.
        updateDlg.setCanceledOnTouchOutside(false);
        updateDlg.show();

        updateDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                updateFirmWare = false;
                cancelTimer();
                dismissUpdateDlg();
                ToastUtil2.showInfoRes(R.string.hardware_xiaomi_updating);
                onFailToResult();
            }
        });
    }

}
