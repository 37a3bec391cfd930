/*
 * Shows a camera's device details and drives its firmware update. onCreate reads the intent and
 * the cached camera info, and decides which detail rows to show from a comma-separated function
 * list. It then fetches the Wi-Fi name and the firmware check result asynchronously. Tapping the
 * firmware row opens a confirm dialog: cameras, or devices that need no wake-up, go straight to
 * the progress dialog, while others first pass an activation dialog whose power check chain
 * (ActivateClickListener, PowerStatusTask and the result runnables) calls activeDevice.
 * updateFirmWare sends the update command and starts a 300 ms timer, and onCameraMessage moves
 * progress through the download and install phases using shared flags, until completion or timeout
 * ends the flow.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CameraDetailActivity extends BaseFragmentActivity implements View.OnClickListener, OnCameraMessageListener {

    Logger2 myLogger = Logger2.getLogger(CameraDetailActivity.class.getSimpleName());

    private static final int INFO_COUNT = 100;

    private TextView modelTv;
    private TextView ssidEt;
    private TextView embeddedAppTv;
    private TextView firmWareTv;
    private TextView tvUpdateNumber;

    private CLXDeviceSession mDeviceSession;
    private CompositeDisposable mDisposable;
    /**
     * Filled from intent extras in isDataValid. deviceId is only echoed back in result intents,
     * and devicetypeId selects the control model and the device icon.
     */
    private String deviceId = "";
    private String mSrcId = "";
    private String devicetypeId = "";
    /**
     * Set from the intent; true skips the power and activation check before updating.
     */
    private boolean isCmeraDevice = false;
    //新旧版本
    private boolean isNewestVersion = false;
    //更新固件
    private boolean updateFirmWare = false;
    //设备开始升级
    private boolean isUpdating = false;
    //升级状态超时
    private boolean updateTimeout = false;

    /**
     * Set when the confirm dialog chooses the activation path, and cleared once a power reading
     * reaches the UI through PowerUiRunnable or PowerResultRunnable.
     */
    boolean isFirmwareUpdating = false;

    /**
     * Update timeout in milliseconds, compared with updateProgress in the timer task. It is
     * reassigned before each update: 15 minutes for cameras or devices without wake-up, 10 minutes
     * otherwise.
     */
    private int TIME_COUNT = 15 * 60 * 1000;

    /**
     * True sends is_update_firm_success in the result; false sends the delete id or the
     * new-firmware flag instead. It defaults to true when the extra is absent, as it is with
     * launch().
     */
    private boolean isBackSetting = false;

    /**
     * First entry of the update check result. It is null until getFirmInfo succeeds, and while it
     * is null the firmware row refuses to open the confirm dialog.
     */
    private DeviceUpdateInfo firmWare;

    /**
     * Passed with the cloud ability query in PowerStatusTask.
     */
    String shareToken = "";

    /**
     * Package-visible so the power check classes can read its online state; onCameraOnline and
     * onCameraOffline update it in place.
     */
    CameraInfo cameraInfo;
    /**
     * The raw comma-separated list chosen in isDataValid, also handed to the second-level settings
     * screen. allFunction is its split form, used by isShowFunction.
     */
    private String function;
    private List<String> allFunction;

    private ControlModel mControlModel;

    /**
     * Image and text for the activation dialog, taken from the control model's updateImageHttpUrl
     * and updateDesc properties.
     */
    private String updateImgUrl;
    private String updateDesc;

    //升级
    private Dialog updateDlg;
    private ScrollView scrollView;
    private TextView tvReleaseContent;
    private TextView tvReleaseNotes;

    private ProgressBar loadPb;
    private TextView updateDeviceNme;
    private TextView updateWarring;
    private TextView downloadWaring;

    /**
     * progress is the bar value from 0 to 100; updateProgress is the elapsed milliseconds counted
     * by the timer task in 300 ms steps.
     */
    private int progress;
    private Timer timer;
    private TimerTask task;
    private int updateProgress;

    /**
     * Defaults to true. A non-empty isNeedWake property other than "1" turns it off, and the
     * update then skips the activation dialog.
     */
    private boolean needWakeup = true;
    /**
     * Fallback power level that PowerStatusTask uses when the device reply has an empty percent
     * field.
     */
    int currentPower;

    /**
     * Opens the device detail page.
     *
     * @param context     context
     * @param srcId       srcId
     * @param isCameraDev whether the device is a camera
     */
    public static void launch(Context context, String srcId, boolean isCameraDev) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity. No
        // devicetype id, device id or control model is passed, so those extras read as null in
        // isDataValid.
        Intent intent = new Intent(context, CameraDetailActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_is_camera_device", isCameraDev);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK with update outcome extras when the update flow finishes or is
     * abandoned; isBackSetting selects which extras are sent.
     */
    public static void launchForResult(Activity activity, String srcId, String devicetypeId, String deviceId, boolean isCameraDevice, ControlModel model, boolean isBackSetting, int requestCode) {
        Intent intent = new Intent(activity, CameraDetailActivity.class);
        intent.putExtra("intent_key_src_id", srcId);
        intent.putExtra("intent_key_devicetype_id", devicetypeId);
        intent.putExtra("KEY_DEVICE_ID", deviceId);
        intent.putExtra("intent_key_is_camera_device", isCameraDevice);
        intent.putExtra("device_control_model", model);
        intent.putExtra("is_setting_activity", isBackSetting);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_activity_xiaomi_doorbell_detail);
        // Created before the validity check so that onDestroy can dispose it even when the
        // activity finishes at once.
        mDisposable = new CompositeDisposable();
        if (!isDataValid()) {
            finish();
            return;
        }

        // The overlay is hidden by getFirmInfo's success or error callback. isDataValid must run
        // first, because initViews and both fetches read cameraInfo and mSrcId.
        showLoading("");
        initViews();
        getWifiInfo();
        getFirmInfo();
        // Registers for onCameraMessage and the online and offline callbacks; onDestroy
        // unregisters.
        SDIotManager.getInstance().registerCameraListener(this);// device status callback
    }

    /**
     * Hides each detail row whose function id is missing from allFunction. The Wi-Fi row is also
     * hidden for private shares, matching getWifiInfo, which fetches nothing for them.
     */
    private void checkAllFunction() {
        if (!isShowFunction("deviceModel")) {
            findViewById(R.id.rl_device_model).setVisibility(View.GONE);
        }
        if (!isShowFunction("deviceSN")) {
            findViewById(R.id.rl_device_sn).setVisibility(View.GONE);
        }
        if (!isShowFunction("mac")) {
            findViewById(R.id.rl_device_mac).setVisibility(View.GONE);
        }
        if (!isShowFunction("wifiName") || cameraInfo.isPrivateShare()) {
            findViewById(R.id.rl_wifi_name).setVisibility(View.GONE);
        }

        if (!isShowFunction("embeddedVersion")) {
            findViewById(R.id.rl_embedded_version).setVisibility(View.GONE);
        }
        if (!isShowFunction("firmwareVersion")) {
            findViewById(R.id.rl_firmware_version).setVisibility(View.GONE);
        }
    }

    /**
     * Judge whether to show the function
     *
     * @param functionId Function ID
     * @return Is it OK to show
     */
    public boolean isShowFunction(String functionId) {

        // A null or empty list means no filtering, so every row is shown.
        if (allFunction != null && allFunction.size() > 0) {
            return allFunction.contains(functionId);

        }
        return true;
    }

    private void getWifiInfo() {
        if (cameraInfo == null || cameraInfo.isPrivateShare()) {

            return;
        }

        // The callback arrives off the UI thread, so the view update is posted with runOnUiThread.
        // The ssid is parsed out of the Wi-Fi network attribute value, and an empty result clears
        // the text.
        SDIotManager.getInstance().getSettingExtends(mSrcId, data -> runOnUiThread(() -> {
            String wifiNetwork = data.get(SettingAttributeModel.AttributeId_WifiNetwork.getId());
            String ssid = CameraDeviceUtils.getAttributeValue(wifiNetwork, "ssid", "");
            if (ssidEt == null) return;
            ssidEt.setText(!TextUtils.isEmpty(ssid) ? ssid : "");

        }));
    }

    /**
     * @return 数据合法返回true
     */
    private boolean isDataValid() {
        if (getIntent() == null) {
            return false;
        }

        // All extras are read first. Only mSrcId is required; an empty one ends the activity.
        mSrcId = getIntent().getStringExtra("intent_key_src_id");
        devicetypeId = getIntent().getStringExtra("intent_key_devicetype_id");
        deviceId = getIntent().getStringExtra("KEY_DEVICE_ID");
        isCmeraDevice = getIntent().getBooleanExtra("intent_key_is_camera_device", false);

        if (TextUtils.isEmpty(mSrcId)) {
            return false;
        }

        // The camera must already be cached by SDIotManager; a null result also fails validation.
        cameraInfo = SDIotManager.getInstance().getCameraInfo(mSrcId);
        isBackSetting = getIntent().getBooleanExtra("is_setting_activity", true);
        mDeviceSession = new CLXDeviceSession(cameraInfo);
        mControlModel = (ControlModel) getIntent().getSerializableExtra("device_control_model");
        if (cameraInfo == null) {
            return false;
        }
        myLogger.info("control model == null?" + (mControlModel == null ? true : false));
        // Private-share users get sharedAllFunctions from the model, or else a fixed default list
        // without wifiName or embeddedVersion, so those rows stay hidden. The update image,
        // description and wake-up settings are read only on the owner path.
        if (cameraInfo == null || cameraInfo.isPrivateShare()) {//私有化或者第三方用户分享用户
            if (mControlModel != null) {
                function = mControlModel.getProperty("sharedAllFunctions");
            } else {
                function = "deviceModel,deviceSN,mac,firmwareVersion,firmwareUpdate";
            }
        } else {
            if (mControlModel == null) {
                // With no model in the intent, one is looked up by devicetypeId. If it is still
                // absent, the same fixed list is used and needWakeup stays true.
                ControlModel model = SmartHomeDeviceManager.getInstance().getControlModel(devicetypeId);
                mControlModel = model;
                if (mControlModel == null) {
                    function = "deviceModel,deviceSN,mac,firmwareVersion,firmwareUpdate";
                } else {
                    function = mControlModel.getProperty("allFunctions");
                    updateImgUrl = mControlModel.getProperty("updateImageHttpUrl");
                    updateDesc = mControlModel.getProperty("updateDesc");
                    // Example: isNeedWake "1" keeps needWakeup true, "0" sets it false, and a
                    // missing value keeps the default true.
                    if (!TextUtils.isEmpty(mControlModel.getProperty("isNeedWake"))) {
                        needWakeup = "1".equals(mControlModel.getProperty("isNeedWake")) ? true : false;
                    }
                }

            } else {
                function = mControlModel.getProperty("allFunctions");
                updateImgUrl = mControlModel.getProperty("updateImageHttpUrl");
                updateDesc = mControlModel.getProperty("updateDesc");
                if (!TextUtils.isEmpty(mControlModel.getProperty("isNeedWake"))) {
                    needWakeup = "1".equals(mControlModel.getProperty("isNeedWake")) ? true : false;
                }
            }
        }
        // The split does not trim, so ids must be listed without spaces to match in
        // isShowFunction.
        allFunction = Arrays.asList(function.split(","));
        return true;
    }

    private void initViews() {

        modelTv = (TextView) findViewById(R.id.tv_device_model);
        modelTv.setText(cameraInfo.getCameraModelAlias());

        TextView sn = (TextView) findViewById(R.id.tv_device_id);
        sn.setText(cameraInfo.getSerialNumber());

        sn = (TextView) findViewById(R.id.tv_device_mac);
        sn.setText((cameraInfo.getMacAddress()));

        ssidEt = (TextView) findViewById(R.id.tv_wifi_name);
        firmWareTv = (TextView) findViewById(R.id.tv_firmware_version);
        embeddedAppTv = (TextView) findViewById(R.id.tv_embedded_version);
        tvUpdateNumber = (TextView) findViewById(R.id.tv_update_number);

        findViewById(R.id.image_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_title)).setText(getString(R.string.hardware_cateye_detail));
        // Only non-private users see the QR row and get a clickable firmware row. Private shares
        // see just the version with its arrow hidden, so onClick never receives
        // rl_firmware_version for them.
        if (!cameraInfo.isPrivateShare()) {
            findViewById(R.id.rl_device_qrcode).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_firmware_version).setOnClickListener(this);
        } else {
            findViewById(R.id.iv_firmware_right_arrow).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.rl_device_qrcode).setOnClickListener(this);
        // Runs after the visibility changes above, so it can still hide the QR or firmware rows.
        checkAllFunction();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_title_back:
                finish();
                break;

            //Firmware version
            case R.id.rl_firmware_version:
                // firmWare is null when the update check failed, returned no entries, or has not
                // answered yet. showConfirmDlg dereferences it, so the dialog must not open then.
                if (firmWare == null) {
                    ToastUtil2.showText(getString(R.string.hekanhu_request_error));
                    return;
                }
                showConfirmDlg();
                break;

            case R.id.wifi_strength_hsv:
                CameraSettingSecondLevelActivity.launch(CameraDetailActivity.this, mSrcId, function, SecondLevelSettingInfo.WIFI_STRENGTH);
                break;

            case R.id.rl_device_qrcode://device qr code
                CameraSettingSecondLevelActivity.launch(CameraDetailActivity.this, mSrcId, function, SecondLevelSettingInfo.DEVICE_QR_CODE);
                break;
            default:
                break;
        }
    }


    private void refreshUpgradeUI(boolean hasUpgrade) {
        if (hasUpgrade) {
            findViewById(R.id.iv_firmware_red_dot).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_firmware_red_dot).setVisibility(View.GONE);
        }
    }

    private void getFirmInfo() {
        mDisposable.add(
                SDIotManager.getInstance().checkDeviceUpdate(mSrcId)
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribeWith(new DisposableObserver<CheckDeviceUpdateResult>() {
                            @Override
                            public void onNext(CheckDeviceUpdateResult checkDeviceUpdateResult) {
                                hideLoading();
                                // A non-zero failflag means the check failed. The red dot is
                                // cleared and firmWare keeps its previous value.
                                if (checkDeviceUpdateResult == null || checkDeviceUpdateResult.getFailflag() != 0) {
                                    refreshUpgradeUI(false);
                                    ToastUtil2.showText(getString(R.string.hekanhu_request_error));
                                    myLogger.info("获取固件信息失败：");
                                } else {
                                    List<DeviceUpdateInfo> deviceUpdateInfoList = checkDeviceUpdateResult.getDeviceUpdateInfos();
                                    firmWare = (deviceUpdateInfoList == null || deviceUpdateInfoList.isEmpty()) ? null : deviceUpdateInfoList.get(0);
                                    myLogger.info("getFirmInfo:" + firmWare);
                                    if (firmWare != null) {
                                        // Version list order matters: entry 0 is shown as the
                                        // firmware version and entry 1, if present, as the
                                        // embedded app version.
                                        firmWareTv.setText(firmWare.getCurrentServiceVersionList().get(0).serviceVersion);
                                        if (firmWare.getCurrentServiceVersionList().size() > 1) {
                                            embeddedAppTv.setText(firmWare.getCurrentServiceVersionList().get(1).serviceVersion);
                                        }
                                    }
                                    // An empty update URL, or no entry at all, means the device is
                                    // already current. isNewestVersion then hides the release
                                    // notes and the go button in showConfirmDlg.
                                    if (firmWare == null || TextUtils.isEmpty(firmWare.getUpdateUrl())) {//最新版本
                                        refreshUpgradeUI(false);
                                        isNewestVersion = true;
                                        tvUpdateNumber.setVisibility(View.GONE);
                                    } else {
                                        tvUpdateNumber.setVisibility(View.VISIBLE);
                                        tvUpdateNumber.setText("升级" + "-" + firmWare.getNewServiceVersion());
                                        isNewestVersion = false;
                                        refreshUpgradeUI(true);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                myLogger.error(e.toString());
                                hideLoading();
                                // Failures of network type get a network error toast; all others
                                // get a generic request error.
                                showRequestErrorToast(e);
                                refreshUpgradeUI(false);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }



    private void showConfirmDlg() {
        // Built fresh on every call, including the reopen after an update timeout, and it re-binds
        // scrollView and the release note views each time.
        final Dialog dialog = new Dialog(this, R.style.QRcodeDialogBackground);
        // set layout of the dialog
        View parent = LayoutInflater.from(this).inflate(R.layout.hardware_sd_update_confirm_dlg,
                null);

        parent.findViewById(R.id.iv_update_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        scrollView = parent.findViewById(R.id.scroll_view_content);
        tvReleaseNotes = parent.findViewById(R.id.tv_udate_tip);
        tvReleaseContent = scrollView.findViewById(R.id.tv_release_content);
        tvReleaseNotes.setVisibility(isNewestVersion ? View.INVISIBLE : View.VISIBLE);
        tvReleaseContent.setVisibility(isNewestVersion ? View.INVISIBLE : View.VISIBLE);
        if (firmWare != null && !TextUtils.isEmpty(firmWare.getDeviceDesc())) {
            // Server descriptions carry literal backslash-n pairs, which are turned into real line
            // breaks here.
            tvReleaseContent.setText(firmWare.getDeviceDesc().replace("\\n", "\n"));
        } else {
            tvReleaseContent.setText(R.string.hardware_xiaomi_update_device_desc);
        }
        tvReleaseNotes.setText(R.string.hardware_hemu_camera_release_update_content);

        ImageView ivDevice = (ImageView) parent.findViewById(R.id.iv_device_img);
        ivDevice.setImageResource(SmartHomeIcons.getDeviceIconRes(CameraDeviceUtils.toIntSafe(devicetypeId), 0));
        TextView tvDeivceName = (TextView) parent.findViewById(R.id.tv_device_name);
        tvDeivceName.setText(cameraInfo.getName());

        TextView currentVersionTextView = (TextView) parent.findViewById(R.id.tv_current_version);
        currentVersionTextView.setText(getResources()
                .getString(R.string.hardware_xiaomi_camera_home_firmware_current_version,
                        firmWare.getCurrentServiceVersionList().get(0).serviceVersion));

        TextView newVersionTextView = (TextView) parent.findViewById(R.id.tv_new_versoin);
        // When the device is current, the same format argument fills the is-new text; otherwise it
        // names the version offered.
        newVersionTextView.setText(
                getResources().getString(isNewestVersion ? R.string.hardware_xiaomi_camera_home_current_firmware_version_is_new :
                                R.string.hardware_xiaomi_camera_home_firmware_new_version,
                        firmWare.getNewServiceVersion()));

        TextView goofyTextView = (TextView) parent.findViewById(R.id.tv_go);
        goofyTextView.setVisibility(isNewestVersion ? View.INVISIBLE : View.VISIBLE);
        goofyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCmeraDevice || !needWakeup) {//camera device or needWakeUp=0, regardless of Power
                    TIME_COUNT = 15 * 60 * 1000;
                    // Online state is checked only at tap time. updateFirmWare must follow
                    // showCameraUpdateDlg, because it uses the progress bar that dialog creates.
                    if (cameraInfo.isOnline()) {
                        dialog.dismiss();
                        showCameraUpdateDlg();
                        updateFirmWare();
                    } else {
                        ToastUtil2.showToastRes(R.string.hardware_hemu_camera_home_offline);
                    }
                } else {
                    dialog.dismiss();
                    // Devices that need wake-up get a 10 minute timeout and must pass the
                    // activation dialog, whose power check reaches activeDevice.
                    TIME_COUNT = 10 * 60 * 1000;
                    isFirmwareUpdating = true;
                    activeDeviceDialog();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // A full-width, full-height sheet anchored at the bottom and animated with the shared
            // pop style.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

            dialogWindow.setContentView(parent);
            dialogWindow.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
        }

        dialog.show();
    }

    private void showCameraUpdateDlg() {
        updateDlg = new Dialog(this, R.style.QRcodeDialogBackground);
        // set layout of the dialog
        View parent = LayoutInflater.from(this).inflate(R.layout.hardware_sd_update_firmware_progress_dlg,
                null);

        // The back icon does not stop the update on the device. It returns RESULT_OK with a
        // not-successful flag or the device id and finishes, and onDestroy then stops the timer.
        parent.findViewById(R.id.iv_update_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil2.showToastRes(R.string.hardware_xiaomi_updating);
                Intent intent;
                if (isBackSetting) {
                    intent = new Intent();
                    intent.putExtra("is_update_firm_success", false);
                } else {
                    intent = new Intent();
                    intent.putExtra("intent_key_delete_id", deviceId);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        loadPb = parent.findViewById(R.id.rv_progress);
        // Starts at 0 for the download phase; onCameraMessage and the timer task advance it from
        // here.
        loadPb.setProgress(0);
        updateDeviceNme = parent.findViewById(R.id.tv_device_name);
        updateDeviceNme.setText(cameraInfo.getName());

        updateWarring = parent.findViewById(R.id.tv_update_warring);
        updateWarring.setText(R.string.hardware_xiaomi_is_downloading);

        downloadWaring = parent.findViewById(R.id.tv_udate_tip);
        // Minutes shown to the user: 15 for cameras or when wake-up is off, else 10, matching TIME_COUNT.
        int time = 10;
        if (isCmeraDevice || !needWakeup) {
            time = 15;
        }
        downloadWaring.setText(getResources().getString(R.string.hardware_xiaomi_is_updating_message, time));

        Window dialogWindow = updateDlg.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(parent);
        dialogWindow.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);

        // Outside taps are ignored, but a back press still cancels the dialog and runs the
        // listener below, which clears updateFirmWare, the flag UpdatingComplete requires.
        updateDlg.setCanceledOnTouchOutside(false);
        updateDlg.show();

        updateDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                updateFirmWare = false;
                cancelTimer();
                dismissUpdateDlg();
                ToastUtil2.showToastRes(R.string.hardware_xiaomi_updating);
                Intent intent;
                if (isBackSetting) {
                    intent = new Intent();
                    intent.putExtra("is_update_firm_success", false);
                } else {
                    intent = new Intent();
                    intent.putExtra("intent_key_delete_id", deviceId);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    private void dismissUpdateDlg() {
        // Does nothing when the progress dialog was never shown.
        if (updateDlg != null) {
            updateDlg.dismiss();
        }
    }

    private void updateFirmWare() {
        // Precondition: showCameraUpdateDlg has already run, since loadPb is used below. Returns
        // with no timer and no command when firmWare or cameraInfo is missing.
        if (firmWare == null || cameraInfo == null) {
            return;
        }

        // Resets all phase flags so that a retry after a timeout starts again from the download
        // phase.
        updateTimeout = false;
        updateFirmWare = false;
        isUpdating = false;
        updateProgress = 0;
        progress = 0;

        timer = new Timer();
        // Runs on the Timer thread every 300 ms. Example: a 15 minute TIME_COUNT is 900000 ms,
        // reached after 3000 ticks; a 10 minute one is reached after 2000.
        task = new TimerTask() {
            @Override
            public void run() {
                updateProgress += 300;
                if (updateProgress >= TIME_COUNT) {
                    updateTimeout = true;
                    // On timeout the timer stops, the progress dialog closes, and the confirm
                    // dialog reopens so the user can retry. updateTimeout makes onCameraMessage
                    // ignore further messages.
                    cancelTimer();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showToastRes(R.string.hardware_xiaomi_upda_fail);
                            dismissUpdateDlg();
                            showConfirmDlg();
                        }
                    });
                } else {
                    // Only in the install phase, which gets no real progress messages, does the
                    // bar creep up by 1 per tick. It takes 99 ticks, about 30 seconds, to reach
                    // 99, where it holds until UpdatingComplete sets 100.
                    if (isUpdating) {
                        progress += 1;
                        if (progress <= 99) {
                            myLogger.info("DownloadedSize:progress = " + progress);
                            if (loadPb == null) {
                                return;
                            }
                            loadPb.setProgress(progress);
                        } else {
                            progress = 100;
                            if (loadPb == null) {
                                return;
                            }
                            loadPb.setProgress(99);
                        }
                    }
                }
            }
        };

        // updateFirmWare was cleared above, so this branch always schedules the timer, with the
        // first tick after 300 ms.
        if (!updateFirmWare) {
            updateFirmWare = true;
            loadPb.setMax(100);
            timer.schedule(task, 300, 300);
        }

        // The update command, with URL, service type, version and checksum, is sent off the UI
        // thread; progress and completion arrive through onCameraMessage.
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                myLogger.info("DownloadedSize:发送升级指令");
                mDeviceSession.getCmdSession().
                        startCameraUpdate(mSrcId, firmWare.getUpdateUrl()
                                , firmWare.getServiceType(), firmWare.getNewServiceVersion(), firmWare.getChecksum(),
                                50000);
            }
        });
    }

    /**
     * Idempotent: it cancels and nulls both task and timer, so repeated calls from timeout,
     * completion, cancel and onDestroy do nothing more.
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

    public void showRequestErrorToast(Throwable e) {
        myLogger.info("http请求失败" + e.toString());
        ToastUtil2.showText(getString((e instanceof NoNetworkException || e instanceof ConnectException) ? R.string.hekanhu_network_error : R.string.hekanhu_request_error));
    }

    //callback
    @Override
    public void onCameraMessage(MessageType type, Object data, Map<String, String> params) {

        // After a timeout, every message only stops the timer, so a late download or completion
        // message cannot revive the progress UI.
        if (!updateTimeout) {
            myLogger.info("DownloadedSize onCameraMessage:" + type + "//data:" + data);

            // Download phase: the device reports real progress here while isUpdating is false, and
            // later DownloadProgress messages are ignored once the install phase starts.
            if (type == MessageType.DownloadProgress) {
                if (isUpdating == false) {
                    cameraInfo.setDvrStatus(5);
                    DownloadProgressInfo info = (DownloadProgressInfo) data;
                    if (info == null || updateWarring == null || loadPb == null) {
                        return;
                    }
                    myLogger.info("DownloadedSize: " + info.getDownloadedSize() + "  TotalSize: " + info.getTotalSize());
                    // A zero total would make the percentage divide by zero, so such messages are
                    // dropped.
                    if (info.getTotalSize() == 0) {
                        return;
                    }
                    // Receiving progress marks the update as live, which UpdatingComplete
                    // requires.
                    updateFirmWare = true;
                    // Example: 3 MB downloaded of 12 MB gives 300 / 12 = 25. Multiplying before
                    // dividing keeps the integer division from flooring to 0.
                    int progress = (int) ((info.getDownloadedSize() * 100) / info.getTotalSize());
                    this.progress = progress;
                    if (progress >= 100) {
                        loadPb.setProgress(100);
                    } else {
                        loadPb.setProgress(progress);
                    }
                    // Once the download is complete, the install phase starts after 200 ms:
                    // isUpdating turns true, the bar resets to 0, and the timer task takes over
                    // advancing it.
                    if (info.getDownloadedSize() == info.getTotalSize() && !isUpdating) {
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isUpdating = true;
                                myLogger.info("DownloadedSize:开始升级");
                                CameraDetailActivity.this.progress = 0;
                                myLogger.info("DownloadedSize:progress=0");
                                loadPb.setProgress(0);
                                updateWarring.setText(R.string.hardware_xiaomi_is_updating);

                            }
                        }, 200);
                    }
                }
            } else if (type == MessageType.UpdatingComplete) {
                // Completion counts only while an update is live and not timed out, and only once
                // the progress views exist.
                if (embeddedAppTv == null || tvUpdateNumber == null || loadPb == null || updateWarring == null || !updateFirmWare || updateTimeout) {
                    return;
                }
                // Stops the timeout, fills the bar, and clears updateFirmWare so that a repeated
                // completion message returns early.
                cancelTimer();
                loadPb.setProgress(100);
                updateFirmWare = false;

                // After 300 ms the device-online toast shows and the activity finishes with a
                // success extra chosen by isBackSetting.
                AppExecutors.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil2.showText(cameraInfo.getName() + getResources().getString(R.string.hardware_sd_camera_is_online));
                        isNewestVersion = true;
                        tvUpdateNumber.setVisibility(View.GONE);
                        dismissUpdateDlg();
                        Intent intent;
                        if (isBackSetting) {
                            intent = new Intent();
                            intent.putExtra("is_update_firm_success", true);
                        } else {
                            intent = new Intent();
                            intent.putExtra("intent_key_new_firm", true);
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }, 300);
            }
        } else {
            cancelTimer();
        }
    }

    @Override
    public void onCameraOffline(String srcId, String account, Object error) {
        // Updates the shared cameraInfo that the confirm dialog and ActivateClickListener read,
        // only when srcId matches mSrcId.
        if (mSrcId.equalsIgnoreCase(srcId)) {
            cameraInfo.setOnline(false);
        }
        myLogger.info("DownloadedSize:" + srcId + "设备已离线");

    }

    @Override
    public void onCameraOnline(String srcId, String account, Object error) {
        myLogger.info("DownloadedSize:设备已在线");
        myLogger.info("DownloadedSize:" + srcId + "  " + mSrcId);
        // Uses the same id match as onCameraOffline; events for other devices are only logged.
        if (mSrcId.equalsIgnoreCase(srcId)) {
            cameraInfo.setOnline(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer, disposes the update check so its callbacks cannot touch views, and
        // unregisters the camera listener added in onCreate.
        cancelTimer();
        mDisposable.dispose();
        SDIotManager.getInstance().unregisterCameraListener(this);
    }

    private void activeDeviceDialog() {
        Dialog dialog = new Dialog(this, R.style.shareDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.hardware_hemu_home_active_device_dlg, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView imgUpdate = view.findViewById(R.id.img_camera_dialog_ensure);
        TextView tvUpdate = view.findViewById(R.id.tv_active_method_desc);
        // The configured image path is resolved into a full URL; without one, the image view is
        // hidden.
        String urlUpdate = ConfigUtil.getImageUrl(this, SmartHomeConstant.SM_CONTROL, updateImgUrl);
        if (imgUpdate != null) {
            if (!TextUtils.isEmpty(urlUpdate)) {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                // The image is cached fully on disk and fades in over 500 ms.
                Glide.with(this).load(urlUpdate).transition(DrawableTransitionOptions.withCrossFade(500)).apply(options).into(imgUpdate);
            } else {
                imgUpdate.setVisibility(View.GONE);
            }
        }
        if (tvUpdate != null) {
            if (!TextUtils.isEmpty(updateDesc)) {
                tvUpdate.setText(updateDesc.replace("\\n", "\n"));
            }
        }
        // The confirm button starts the power check. The dialog reference rides along to
        // activeDevice, which dismisses it only when the update starts.
        view.findViewById(R.id.dialog_camera_ensure_actived).setOnClickListener(new ActivateClickListener(this, dialog));
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog is only as tall as its content.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);

            dialogWindow.setContentView(view);
            dialogWindow.setWindowAnimations(R.style.Hardware_HeMu_Pop_Port);
        }
        dialog.show();

    }

    final void activeDevice(Dialog dialog, int power, boolean isOnline) {
        // Called on the UI thread with the activation dialog; power must be at least 30 and the
        // camera online. Example: 30 and online starts the update, 29 shows the low-power toast
        // whatever the online state, and 50 while offline shows the offline toast.
        if (power >= 30 && isOnline) {//wake up
            dialog.dismiss();
            showCameraUpdateDlg();
            updateFirmWare();
        } else if (power < 30) {
            ToastUtil2.showToastRes(R.string.hardware_xiaomi_update_power_need_30_persent);
        } else if (!isOnline) {
            ToastUtil2.showToastRes(R.string.hardware_hemu_camera_home_offline);
        }
    }

}
