/*
 * Last step of adding a lock or gateway. It shows the device name, and when the start button is
 * pressed it either binds the device to the account through the cloud addCamera call or, in Wi-Fi
 * reconfiguration mode, skips binding and returns to the device page. The bind reply picks what
 * happens next. Success shows a toast and goes back through backToDevicePage, and code 3005 offers
 * to redo the Wi-Fi setup. Other codes show a failure dialog, and a failed gateway bind opens
 * GatewayConnectFailedActivity instead. For gateways, gatewayStopMatch is also sent once a bind
 * reply arrives, whatever its code.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.api.LockApi;
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.view.ConfirmDialogBuilder;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class LockConfigActivity extends BaseActivity {

    /**
     * Intent keys written by both showActivity overloads and read back in onCreate. The jump URL
     * uses the literal "urlBindJump" key instead.
     */
    private static final String EXTRA_IS_RECONFIG_WIFI = "extra_is_reconfig_wifi";
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_DEVICE_NAME = "extra_device_name";
    private static final String EXTRA_IS_GATEWAY = "extra_is_gateway";
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private TextView tvLockName;
    private Button btnStartToUse;
    private String deviceId;
    private String deviceName;
    private String userId;
    private boolean isReConfigWifi;
    private boolean isGateway;
    private CompositeDisposable compositeDisposable;
    private long startTime;
    private long endTime;
    private String jumpUrl;

    public static void showActivity(Context context, String macId, boolean isReConfigWifi, String deviceName, boolean isGateway) {
        Intent intent = new Intent(context, LockConfigActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, macId);
        intent.putExtra(EXTRA_IS_RECONFIG_WIFI, isReConfigWifi);
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(EXTRA_IS_GATEWAY, isGateway);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but it also passes jumpUrl, which is forwarded to the Wi-Fi
     * reconfiguration and gateway failure screens. With the first overload, jumpUrl reads back as
     * null.
     */
    public static void showActivity(Context context, String macId, boolean isReConfigWifi, String deviceName, boolean isGateway, String jumpUrl) {
        Intent intent = new Intent(context, LockConfigActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, macId);
        intent.putExtra(EXTRA_IS_RECONFIG_WIFI, isReConfigWifi);
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(EXTRA_IS_GATEWAY, isGateway);
        intent.putExtra("urlBindJump", jumpUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_lock_config);
        // The user id sent with addCamera is taken from BaseConfig.deviceToken, read once when the
        // page is created.
        userId = BaseConfig.deviceToken;
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        isReConfigWifi = getIntent().getBooleanExtra(EXTRA_IS_RECONFIG_WIFI, false);
        isGateway = getIntent().getBooleanExtra(EXTRA_IS_GATEWAY, false);
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        compositeDisposable = new CompositeDisposable();
        btnStartToUse = (Button) findViewById(R.id.btn_start_to_use);
        tvLockName = (TextView) findViewById(R.id.tv_lock_name);
        // Gateways always show the fixed resource name, which replaces any name passed in.
        if (isGateway) {
            deviceName = getString(R.string.hekanhu_lock_l6oro);
        }
        // An empty name leaves the layout's default text in place, and that text then becomes the
        // name that bindDevice sends.
        if (!TextUtils.isEmpty(deviceName)) {
            tvLockName.setText(deviceName);
        }
        // In reconfiguration mode, the name stored on the already known device takes precedence
        // over both the extra and the gateway name.
        if (isReConfigWifi && !TextUtils.isEmpty(DeviceManager.getInstance().findDeviceInAll(deviceId).getDeviceName())) {
            tvLockName.setText(DeviceManager.getInstance().findDeviceInAll(deviceId).getDeviceName());
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToDevicePage();
            }
        });
        btnStartToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound name is whatever the label shows at tap time, trimmed, not the
                // deviceName field.
                String lockName = tvLockName.getText().toString().trim();
                if (isReConfigWifi) {
                    backToDevicePage();
                } else {
                    bindDevice(lockName);
                }
            }
        });
    }

    /**
     * Shown only for bind code 3005. Confirming restarts add-device setup with the fixed I9 Max
     * model and the same deviceId and jumpUrl.
     */
    private void showReconnectDialog() {
        ConfirmDialogBuilder.createConfirmDialog(
                this,
                getString(R.string.hekanhu_device_bind_failed),
                getString(R.string.hekanhu_lock_bind_failed_hint),
                getString(R.string.hekanhu_common_cancel),
                getString(R.string.hekanhu_re_config_wifi),
                0,
                0,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddDeviceModeManager.getInstance(LockConfigActivity.this).queryAndOpenAddDevice(MacModel.I9_MAX, "I9 Max", deviceId, jumpUrl);
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Disposed before super so no bind callback runs after teardown.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Shared by the success path, reconfiguration mode and the home button. It opens the
     * add-device main page, clears the DeviceSessionManager state and closes this page.
     */
    private void backToDevicePage() {
        AddDeviceMainActivity.showActivity(LockConfigActivity.this);
        DeviceSessionManager.getInstance().clear();
        finish();
    }

    /**
     * The bind request runs on the io scheduler and its reply is handled on the main thread. The
     * loading indicator is hidden in both onNext and onError, so it does not stay up after a reply
     * or a failure.
     */
    private void bindDevice(String name) {
        showLoading("");
        compositeDisposable.add(
                ApiClient.create()
                        .createService(CameraCloudApi.class)
                        .addCamera(deviceId, userId, name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                            @Override
                            public void onNext(YooCamBaseResult result) {
                                hideLoading();
                                try {
                                    Logger.info(result.toString());
                                    // For a gateway, match mode is stopped before the code is
                                    // checked, so the stop request goes out on success and failure
                                    // alike.
                                    if (isGateway) {
                                        gatewayStopMatch(deviceId);
                                        if (result.getCode().equals("0")) {
                                            showToast(getString(R.string.hekanhu_bind_success));
                                        } else {
                                            // This page is finished before the failure screen
                                            // opens, so going back from that screen does not
                                            // return here.
                                            finish();
                                            GatewayConnectFailedActivity.showActivity(LockConfigActivity.this, 2, jumpUrl);
                                            return;
                                        }
                                    } else {
                                        // Codes here are strings compared with equals, and "0"
                                        // means the bind succeeded.
                                        if (result.getCode().equals("0")) {
                                            showToast(getString(R.string.hekanhu_bind_success));
                                        } else if (result.getCode().equals("3005")) {
                                            Logger.info("bind failed code: " + result.getCode());
                                            // Returns before backToDevicePage, so the page stays
                                            // open behind the dialog.
                                            showReconnectDialog();
                                            return;
                                        } else {
                                            Logger.info("bind failed code: " + result.getCode());
                                            Dialog dialog = CommonDialogs.createSingleButtonDialog(LockConfigActivity.this, getString(R.string.hekanhu_bind_device_fail), R.string.hekanhu_common_confirm,
                                                    new CommonDialogs.OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            backToDevicePage();
                                                        }
                                                    });
                                            dialog.show();
                                            // The page is left only when the dialog is confirmed,
                                            // through backToDevicePage.
                                            return;
                                        }
                                    }
                                    // Reached only on a "0" code, in either branch.
                                    backToDevicePage();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                Logger.error(e.toString());
                                // No retry is made. The page stays open with the button active, so
                                // the user can tap it again.
                                showRequestErrorToast(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Result is only logged, and a failure does not change the bind outcome. The request is not
     * tracked by compositeDisposable, so it completes even if the page is destroyed.
     */
    private void gatewayStopMatch(String deviceId) {
                ApiClient.create()
                        .createService(LockApi.class)
                        .stopGatewayMatch(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Result>() {
                            @Override
                            public void onNext(Result result) {
                                // Here the code is an int, unlike the string code of the bind
                                // reply; 0 is logged as success.
                                if (result.getCode() == 0) {
                                    Logger.info("gateway stop match successful");
                                } else {
                                    Logger.info("gateway stop match failed, error code is " + result.getCode());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.error(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }
}
