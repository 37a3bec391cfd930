/*
 * Shows the settings screen for one cloud camera, identified by the "intent_device_id" extra. It
 * fills the screen first from the locally cached device model, then from the cloud's full device
 * info, lamp status and firmware version. Full info and lamp status are requested in parallel.
 * Firmware is fetched only after full info succeeds. Every request is added to mDisposable and
 * delivered on the main thread, and onDestroy disposes them all. The flip and lamp switches send
 * their new state to the cloud as they change. The screen also copies the device number, renames
 * the camera through EditDeviceNameActivity, opens the firmware upgrade screen and unbinds the
 * camera.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.util.AppExecutor;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code handled in onActivityResult; a RESULT_OK result for it reloads the full device
     * info.
     */
    public static final int REQ_REFRESH_UI = 1;
    /**
     * Request code used when starting EditDeviceNameActivity, so the returned name can be shown
     * without reloading.
     */
    private static final int REQUEST_REFRESH_DEVICE_INFO = 17;
    private static Logger2 logger = Logger2.getLogger("com.evrerel.hgcc.jty");
    /**
     * Rows that open the firmware and rename flows when clicked.
     */
    private RelativeLayout rlFirmwareNumber, rlCameraName;
    private SwitchButton switchCameraFlip, switchLightStatus;
    private TextView tvFirmVersion, tvMacType, tvCameraName, tvDeviceNumber;

    private ImageView ivHasNewFirm;
    private Button btnCopy;
    private CompositeDisposable mDisposable;
    /**
     * Marker drawn to the right of the firmware text while the device is offline; its bounds are
     * set once in initView.
     */
    private Drawable offlineDrawable;
    private TextView tvUnbindDevice;
    private String deviceName;
    /**
     * Latest firmware info, or null until getFirmInfo succeeds; the firmware row checks it before
     * opening the upgrade screen.
     */
    private FirmWare firmWare;
    /**
     * Full info from the last successful getDeviceInfo; null means the firmware row click does
     * nothing.
     */
    private DeviceFullInfoEntity deviceInfos;
    private BindedDeviceModel deviceModel;
    private String currentFlipStatus = "";
    private String deviceId = "";
    /**
     * True only when the cloud reports update_status "2"; decides between a toast and opening the
     * upgrade screen.
     */
    private boolean isNewestVersion = false;

    /**
     * Sends the flip value ("3" flipped, "0" normal) chosen by the switch listener. A result code
     * other than "0" only shows a toast, and the switch keeps the state the user set.
     */
    private void changeFlip(String flip) {
        showLoading("");
        // The loading indicator shown above is hidden in both onNext and onError, so it cannot
        // stay up once the request ends.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .setFlipStatus(deviceId, flip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult baseResult) {
                        hideLoading();
                        if (!baseResult.getCode().equals("0")) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.info("设置翻转 " + baseResult.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("设置翻转 " + e.getMessage());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * 修改灯的状态
     *
     * @param status 0 开 1关
     */
    private void changeLampStatus(int status) {
        showLoading("");

        // Sends the lamp status together with the shared BaseConfig.deviceToken; as with the flip,
        // only code "0" counts as success.
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .setLampControl(deviceId, BaseConfig.deviceToken, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult baseResult) {
                        hideLoading();
                        if (!baseResult.getCode().equals("0")) {
                            showToast(getString(R.string.hekanhu_request_error));
                        }
                        logger.info("设置状态灯 " + baseResult.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.info("设置状态灯 " + e.getMessage());
                        hideLoading();
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Loads the full camera info. On code "0" the views are filled and getFirmInfo is chained. The
     * loading indicator is left on, and getFirmInfo's callbacks hide it. Code "3006" means the
     * device is offline, so the controls are locked instead. Any other code closes the screen.
     */
    private void getDeviceInfo() {
        showLoading("");

        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getAllCameraInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {
                    @Override
                    public void onNext(DeviceFullInfoResult deviceFullInfoResult) {
                        // Codes are compared as strings, so a numeric code in the response never
                        // matches "0" or "3006".
                        if (deviceFullInfoResult.getCode().equals("0")) {
                            // Stored before the UI update so later clicks on the firmware row can
                            // use the MAC id.
                            deviceInfos = deviceFullInfoResult.getData();
                            AppExecutor.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    handleUpdateUI(deviceInfos);
                                }
                            });
                            // Firmware is queried only after full info succeeds, so firmWare stays
                            // null while the device is offline.
                            getFirmInfo();
                        } else if (deviceFullInfoResult.getCode().equals("3006")) {
                            // 离线
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                            hideLoading();
                            AppExecutor.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    handleOfflineUI();
                                }
                            });
                        } else {
                            showToast(getString(R.string.hekanhu_device_error_get_config));
                            hideLoading();
                            // Unlike the offline case, an unknown error code ends the activity
                            // instead of showing a locked screen.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                        showRequestErrorToast(e);
                        // A network failure is treated like offline: the switches become
                        // unclickable and the offline marker is shown.
                        AppExecutor.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                handleOfflineUI();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Queries the firmware version with the fixed language argument "cn" and is the call that
     * hides the loading indicator begun by getDeviceInfo.
     */
    private void getFirmInfo() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getFirmwareVersion(deviceId, "cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FirmWareResult>() {
                    @Override
                    public void onNext(FirmWareResult firmWareResult) {
                        if (firmWareResult.getCode().equals("0")) {
                            logger.info(firmWareResult.toString());
                            firmWare = firmWareResult.getData();
                            // Clearing the compound drawables removes the offline marker that
                            // handleOfflineUI may have put on the firmware text.
                            tvFirmVersion.setCompoundDrawables(null, null, null, null);
                            tvFirmVersion.setText(firmWare.getCurrent_version());
                            // Only "2" counts as up to date; any other update_status, including
                            // unknown ones, shows the new-firmware badge.
                            if (firmWare.getUpdate_status().equals("2")) {
                                // 最新版本
                                isNewestVersion = true;
                                ivHasNewFirm.setVisibility(View.INVISIBLE);
                            } else {
                                // 不是最新版本, 显示有新版本的标识
                                ivHasNewFirm.setVisibility(View.VISIBLE);
                                isNewestVersion = false;
                            }
                        } else {
                            // On a failed code firmWare keeps its previous value, which is null on
                            // first load, so tapping the firmware row then shows a request-error
                            // toast.
                            logger.info("获取固件信息失败：" + firmWareResult.getMessage());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Reads the lamp state from the raw response body rather than a typed result. No loading
     * indicator is shown, so it runs alongside getDeviceInfo.
     */
    private void getLampStatus() {
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getLampStatus(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody brandResponse) {
                        try {
                            String json = brandResponse.string();
                            JSONObject jsonObject = new JSONObject(json);
                            // Here the code is parsed as a JSON int, unlike the string comparison
                            // used by the typed results.
                            if (jsonObject.getInt("code") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Status "0" means on, so "0" checks the switch.
                                    // setCheckedNoEvent changes the switch without calling its
                                    // listener, so showing the loaded state does not send a
                                    // changeLampStatus request back.
                                    switchLightStatus.setCheckedNoEvent(data.getString("status").equals("0"));
                                }
                            } else {
                                logger.error("get lamp status fail code not 0");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.toString());
                        showNetworkErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Locks both switches so no flip or lamp command is sent while the device is unreachable;
     * handleUpdateUI unlocks them.
     */
    private void handleOfflineUI() {
        switchCameraFlip.setClickable(false);
        switchLightStatus.setClickable(false);
        // setCompoundDrawables uses the drawable's own bounds, which is why initView sets them
        // before this can run.
        tvFirmVersion.setCompoundDrawables(null, null, offlineDrawable, null);
    }

    /*
     * 解绑设备
     */
    private void handleUnbindDevice() {
        // Deletes the camera binding with the device token. On success it clears the stored mute
        // flag for this device, opens the add-device screen, finishes this one and resets the
        // device session.
        showLoading("");

        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .deleteCamera(deviceId, BaseConfig.deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult baseResult) {
                        hideLoading();
                        if (baseResult.getCode().equals("0")) {
                            VideoSettingsStore settingsStore = new VideoSettingsStore(CameraSettingActivity.this);
                            settingsStore.setDeviceMute(deviceId, false);
                            AddDeviceMainActivity.showActivity(CameraSettingActivity.this);
                            finish();
                            DeviceSessionManager.getInstance().reset();
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Fills the views from the cloud info and re-enables both switches, undoing handleOfflineUI.
     * The name and model shown from the cached model in onCreate are replaced here.
     */
    private void handleUpdateUI(DeviceFullInfoEntity info) {
        switchCameraFlip.setClickable(true);
        switchLightStatus.setClickable(true);
        String flipStatus = info.getFlip_status(); // 翻转状态, 0:正常放置 3:翻转放置
        currentFlipStatus = flipStatus;

        // Any status other than "0" shows as flipped; for example "3" checks the switch. The
        // no-event setter keeps this from calling changeFlip.
        switchCameraFlip.setCheckedNoEvent(!"0".equals(flipStatus));
        tvDeviceNumber.setText(info.getMac_id()); // 设备编号
        deviceName = info.getMac_name(); // 摄像机名称
        tvCameraName.setText(deviceName);
        tvMacType.setText(info.getMac_model());
    }


    private void initView() {
        // Without explicit bounds a drawable passed to setCompoundDrawables draws at zero size, so
        // the bounds are set to its minimum size here.
        Drawable img_off = getResources().getDrawable(R.drawable.hekanhu_set_loadingdot);
        offlineDrawable = img_off;
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tvDeviceNumber = findViewById(R.id.tv_device_number);
        btnCopy = findViewById(R.id.btn_copy);
        rlFirmwareNumber = findViewById(R.id.rl_firmware_number);  //固件升级
        switchCameraFlip = findViewById(R.id.switch_camera_flip);
        switchLightStatus = findViewById(R.id.switch_light_status);
        tvFirmVersion = findViewById(R.id.tv_firmware_number);
        ivHasNewFirm = findViewById(R.id.iv_new_firm);
        rlCameraName = findViewById(R.id.rl_camera_name);
        tvCameraName = findViewById(R.id.tv_camera_name);
        tvMacType = findViewById(R.id.tv_mac_type);
        tvUnbindDevice = (TextView) findViewById(R.id.tv_unbind_device);
        // The unbind entry is visible only when BaseConfig.enableLog is true; its click listener
        // is attached in both cases.
        if (BaseConfig.enableLog) {
            tvUnbindDevice.setVisibility(View.VISIBLE);
        } else {
            tvUnbindDevice.setVisibility(View.INVISIBLE);
        }
        tvUnbindDevice.setOnClickListener(this);
        rlCameraName.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        rlFirmwareNumber.setOnClickListener(this);
        // Fires only on changes not made through setCheckedNoEvent, so it sends a request for each
        // toggle by the user.
        switchCameraFlip.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 3 表示翻转, 0 表示正常
                String mirror = isChecked ? "3" : "0";
                changeFlip(mirror);
            }
        });

        switchLightStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 开关选中时 value=0 表示开
                int value = isChecked ? 0 : 1;
                changeLampStatus(value);
            }
        });

        // Shows the name taken from the cached model in onCreate, which is set before initView
        // runs; it may be null if the device was not found.
        refreshDeviceName(deviceName);
    }

    private void refreshDeviceName(String name) {
        tvCameraName.setText(name);
    }

    /**
     * Starts this screen for a device; the extra key must match the one read in onCreate.
     */
    public static void showActivity(Context activity, String deviceId) {
        Intent intent = new Intent(activity, CameraSettingActivity.class);
        intent.putExtra("intent_device_id", deviceId);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_REFRESH_DEVICE_INFO:
                if (resultCode == RESULT_OK) {
                    // The rename screen returns the new name under "intent_device_name"; keeping
                    // it in deviceName makes later rename and unbind prompts use it.
                    deviceName = data.getStringExtra("intent_device_name");
                    refreshDeviceName(deviceName);
                }
                break;
            // Reloads full info and, through it, the firmware info.
            case REQ_REFRESH_UI:
                if (resultCode == RESULT_OK) {
                    getDeviceInfo();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_camera_name:
                Intent intent = new Intent(CameraSettingActivity.this, EditDeviceNameActivity.class);
                intent.putExtra("intent_device_id", deviceId);
                intent.putExtra("extra_device_name", deviceName);
                startActivityForResult(intent, REQUEST_REFRESH_DEVICE_INFO);
                break;
            case R.id.btn_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text the device-number view shows, which is the cached id until
                // the cloud MAC id replaces it.
                ClipData clip = ClipData.newPlainText("", tvDeviceNumber.getText());
                if (cmb != null) {
                    cmb.setPrimaryClip(clip);
                }
                // The success toast is shown even when no clipboard service was returned.
                showToast(getString(R.string.hekanhu_copy_success));
                break;
            case R.id.rl_firmware_number:
                // Full info is needed for the MAC id passed to the upgrade screen, so the click is
                // ignored until getDeviceInfo has succeeded.
                if (deviceInfos == null) {
                    return;
                }
                if (firmWare == null) {
                    showToast(getString(R.string.hekanhu_request_error));
                    return;
                }
                if (isNewestVersion) {
                    showToast(getString(R.string.hekanhu_already_newest_version));
                } else {
                    // 有新版本
                    FirmwareVersionActivity.StartFirmwareVersionActivity(this, deviceInfos.getMac_id(), firmWare);
                }
                break;
            case R.id.tv_unbind_device:
                // The dialog text includes the current device name. The positive button unbinds
                // whether or not the checkbox is ticked, and the negative button only closes the
                // dialog.
                CommonDialogs.showCheckBoxDialog(CameraSettingActivity.this,
                        getString(R.string.hekanhu_sure_to_delete_camera),
                        String.format(getString(R.string.hekanhu_unbind_hint), deviceName),
                        getString(R.string.hekanhu_checkbox_know_it),
                        "取消",
                        "确认",
                        R.color.hekanhu_color_green,
                        R.color.hekanhu_color_light_green,
                        false,
                        new CommonDialogs.OnCheckConfirmListener() {
                            @Override
                            public void onNegativeClick() {
                            }

                            @Override
                            public void onPositiveClick(View view, boolean isChecked) {
                                handleUnbindDevice();
                            }
                        });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_camera_setting);

        initTitle(getString(R.string.hekanhu_device_setting));
        //获取参数
        deviceId = getIntent().getStringExtra("intent_device_id");
        // The cached model gives an immediate name, id and model before any network reply.
        deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
        if (deviceModel != null) {
            deviceName = deviceModel.getDeviceName();
        }
        // Created before any request is started, since every request is added to it.
        mDisposable = new CompositeDisposable();
        initView();
        // Filled after initView because the views are only looked up there.
        if (deviceModel != null) {
            deviceName = deviceModel.getDeviceName();
            tvDeviceNumber.setText(deviceModel.getDeviceId());
            tvCameraName.setText(deviceName);
            tvMacType.setText(deviceModel.getPrefixMacModel());
        }
        // Both requests start here; the firmware query follows from getDeviceInfo's success.
        getDeviceInfo();
        getLampStatus();

    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending requests so their callbacks do not update views or show toasts
        // after the activity is destroyed.
        mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Adds nothing beyond the base behaviour; data is loaded once in onCreate and on the
     * REQ_REFRESH_UI result.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
