/*
 * Shows one device's details fetched from the cloud camera API, and lets the user copy the device
 * ID to the clipboard. onCreate inflates the layout and binds views in initView. It then calls
 * initData, which reads the device ID from the launch intent and starts getDeviceInfo. The request
 * runs on the IO scheduler and delivers on the main thread, where a success code fills the text
 * views through updateUI. The subscription lives in mDisposable, which onDestroy disposes.
 * initView must run before initData, because updateUI and the copy button use the bound views.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceFullInfoResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 设备信息页
 */
public class DeviceInfoActivity extends BaseActivity {
    private static Logger2 Logger = Logger2.forTag("com.evrerel.universalapp.smarthome.hjkh");
    private TextView tvTitle, tvCameraName, tvMacId, tvMacType, tvFirmVersion, tvNetworkName;
    private ImageView ivBack;
    private Button btnCopy;
    /**
     * Device ID from the "extra_device_id" extra. It may be null if the launcher left it out, and
     * it goes to the API unchanged.
     */
    private String deviceId;
    /**
     * Holds the info request's subscription. It is created in initData, so the dispose in
     * onDestroy expects initData to have run.
     */
    private CompositeDisposable mDisposable;


    /**
     * The extra key written here must match the key initData reads.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * The loading indicator shown here is hidden on both terminal paths, in onNext and in onError.
     */
    private void getDeviceInfo() {
        showLoading("");
        mDisposable.add(ApiClient.create().createService(CameraCloudApi.class)
                .getAllCameraInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeviceFullInfoResult>() {
                    @Override
                    public void onNext(DeviceFullInfoResult result) {
                        Logger.info("full device info result code: " + result.getCode());
                        hideLoading();
                        // Codes are compared as strings. "0" fills the screen, "3006" gets the
                        // offline message, and any other code gets the generic failure toast. A
                        // "0" result with null data leaves the views as they were.
                        if (result.getCode().equals("0")) {
                            DeviceFullInfoEntity resultData = result.getData();
                            if (resultData != null) {
                                updateUI(resultData);
                            }
                        } else if (result.getCode().equals("3006")) {
                            showToast(getString(R.string.hekanhu_device_offline_unable_get_config));
                        } else {
                            showToast(getString(R.string.hekanhu_device_error_get_config));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Request or parsing failures end here, and the throwable is passed to
                        // showRequestErrorToast from BaseActivity.
                        Logger.error(t.toString());
                        hideLoading();
                        showRequestErrorToast(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    private void initData() {
        // Created before the request is started, so getDeviceInfo can add its subscription to it.
        mDisposable = new CompositeDisposable();
        deviceId = getIntent().getStringExtra("extra_device_id");
        getDeviceInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight request, so its callbacks do not update views after the screen is
        // gone.
        mDisposable.dispose();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvCameraName = findViewById(R.id.tv_camera_name);
        tvMacId = findViewById(R.id.tv_mac_id);
        tvMacType = findViewById(R.id.tv_mac_type);
        btnCopy = findViewById(R.id.btn_copy);
        tvFirmVersion = findViewById(R.id.tv_firmware_number);
        tvNetworkName = findViewById(R.id.tv_network_name);
        tvTitle.setText(getString(R.string.hekanhu_device_info));

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever tvMacId currently shows, which is the layout's initial text
                // until updateUI has run.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);        // 复制到剪切板
                ClipData mClipData = ClipData.newPlainText("", tvMacId.getText());

                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                }

                showToast(getString(R.string.hekanhu_copy_success));

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.hekanhu_activity_device_info);
        initView();
        initData();
    }


    /**
     * Maps entity fields one-to-one onto the text views. It runs on the main thread because of
     * observeOn in getDeviceInfo.
     */
    private void updateUI(DeviceFullInfoEntity entity) {
        tvCameraName.setText(entity.getMac_name());
        tvMacId.setText(entity.getMac_id());
        tvMacType.setText(entity.getPrefixMacModel());
        tvNetworkName.setText(entity.getWifi_name());
        tvFirmVersion.setText(entity.getCurrent_version());
    }


}
