/*
 * Final step of connecting a cat-eye device: it shows a name, and the start button either binds
 * the device to the user through the cloud API or, when Wi-Fi is only being reconfigured, goes
 * straight back to the device page. bindDevice sends the device id, the user token and the shown
 * name, and onNext turns the result code into success, an offer to redo Wi-Fi setup, or a failure
 * dialog. backToDevicePage is the shared exit: it opens the jump URL or the device list, clears
 * the device session and finishes. Time spent on screen between onResume and onPause is reported
 * as a duration statistic.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.hjkh.view.ConfirmDialogBuilder;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CatEyeConfigActivity extends BaseActivity {

    /**
     * Intent extra keys, written by showActivity and read once in onCreate.
     */
    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_IS_RECONFIG_WIFI = "extra_is_reconfig_wifi";

    private static Logger2 Logger = Logger2.getLogger("com.evrerel.hgcc.jty");
    /**
     * Holds the bind request's subscription; onDestroy disposes it so a reply arriving after the
     * screen closes is not delivered to its views.
     */
    private CompositeDisposable compositeDisposable;

    private TextView tvLockName;
    private Button btnStartToUse;

    private String deviceId;
    private String userId;
    private boolean isReConfigWifi;

    /**
     * Set on each resume and still 0 before the first one; onPause uses that 0 to skip reporting.
     */
    private long startTime;
    private long endTime;

    /**
     * Optional target of backToDevicePage; null or empty falls back to the device list.
     */
    private String jumpUrl;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hekanhu_activity_lock_config);

        // The device token is read once here and sent as the user id in addCamera.
        userId = BaseConfig.deviceToken;
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        isReConfigWifi = getIntent().getBooleanExtra(EXTRA_IS_RECONFIG_WIFI, false);
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        compositeDisposable = new CompositeDisposable();

        btnStartToUse = (Button) findViewById(R.id.btn_start_to_use);
        tvLockName = (TextView) findViewById(R.id.tv_lock_name);
        tvLockName.setText(getString(R.string.hekanhu_cat_eye_default_name));

        // In reconfigure mode the default name is replaced by the stored name of the device found
        // by id.
        if (isReConfigWifi) {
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
            public void onClick(View view) {
                // Reported with duration 0 before branching, so taps are counted in both modes.
                AppStatisticReporter.reportDuration("Connection_p6_start", BaseConfig.deviceToken, 0);
                // The name comes from the label, so it is either the default string or the stored
                // device name, trimmed.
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
     * Chooses the next screen, then clears the device session and closes this one; the home
     * button, bind success, the failure dialog and reconfigure mode all end here.
     */
    private void backToDevicePage() {
        if (TextUtils.isEmpty(jumpUrl)) {
            DeviceListActivity.showActivity(this);
        } else {
            Intent intent = new Intent();
            // Implicit intent carrying only the URI, so the system picks the activity that handles
            // it.
            intent.setData(Uri.parse(jumpUrl));
            startActivity(intent);
        }
        DeviceSessionManager.getInstance().clear();
        finish();
    }

    private void bindDevice(String lockName) {
        // Each onNext and onError path calls hideLoading, so the indicator does not outlive the
        // request.
        showLoading("");

        CameraCloudApi service = ApiClient.create().createService(CameraCloudApi.class);

        // The request runs on the IO scheduler and results come back on the main thread, where the
        // views and dialogs below may be touched.
        compositeDisposable.add(service.addCamera(deviceId, userId, lockName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        hideLoading();

                        try {
                            Logger.info(yooCamBaseResult.toString());
                            // Result codes are strings. "0" means bound, "3005" offers to redo the
                            // Wi-Fi setup, and any other code shows a dialog that returns to the
                            // device page. A null code counts as any other code, and an exception
                            // here is logged and shown as a request error.
                            if ("0".equals(yooCamBaseResult.getCode())) {
                                showToast(getString(R.string.hekanhu_bind_success));
                                backToDevicePage();
                            } else if ("3005".equals(yooCamBaseResult.getCode())) {
                                //绑定失败
                                Logger.info("bind failed code: " + yooCamBaseResult.getCode());
                                showReconnectDialog();
                            } else {
                                Logger.info("bind failed code: " + yooCamBaseResult.getCode());
                                CommonDialogs.createSingleButtonDialog(CatEyeConfigActivity.this, getString(R.string.hekanhu_bind_device_fail), R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        backToDevicePage();
                                    }
                                }).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error(e.toString());
                            showRequestErrorToast(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The screen stays open after a network or parse failure, so the user can
                        // tap start again.
                        hideLoading();
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Only the second button gets a listener; it restarts the add-device flow with a fixed model,
     * an empty device id and the same jump URL, so that flow can return to the same page.
     */
    private void showReconnectDialog() {
        ConfirmDialogBuilder.createConfirmDialog(CatEyeConfigActivity.this,
                getString(R.string.hekanhu_device_bind_failed),
                getString(R.string.hekanhu_lock_bind_failed_hint),
                getString(R.string.hekanhu_common_cancel),
                getString(R.string.hekanhu_re_config_wifi),
                0, 0, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restart the add-device flow for the cat-eye model
                        AddDeviceModeManager.getInstance(CatEyeConfigActivity.this).queryAndOpenAddDevice(MacModel.CAT_Y_M, "LSC-Y01", "", jumpUrl);
                    }
                }).show();
    }

    /**
     * Only shown way to fill the three extras; urlJump is stored under the key read into jumpUrl.
     */
    public static void showActivity(Context context, String deviceId, boolean isReconfig, String urlJump) {
        Intent intent = new Intent(context, CatEyeConfigActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_IS_RECONFIG_WIFI, isReconfig);
        intent.putExtra("urlBindJump",urlJump);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Disposed before super so no pending callback reaches a destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so each visible stretch is reported on its own.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Skips reporting if the screen was never resumed or the clock went backwards; for
        // example, resume at 1000 ms and pause at 4500 ms report 3500.
        if (endTime >= startTime && startTime > 0) {
            AppStatisticReporter.reportDuration("Connection_p6_duration", BaseConfig.deviceToken, (int) (endTime - startTime));
        }
    }
}
