/*
 * Renames a device. The current name arrives as an extra and prefills the field, and save is
 * enabled only while the trimmed text is non-empty. Save also requires
 * RegexUtils.isChineseWordChars to accept the text before updateDeviceName sends it through
 * resetCameraShotImage. On success the cached model in DeviceManager is updated, and the new name
 * is returned with RESULT_OK under "intent_device_name". Note that the name is read from a
 * different extra key, "extra_device_name".
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.util.RegexUtils;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class EditDeviceNameActivity extends BaseActivity {
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private String deviceId;
    private String deviceName;
    private ImageView ivBack, ivClear;
    private TextView tvSave;
    private EditText etDeviceName;
    private CompositeDisposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_edit_device_name);

        mDisposable = new CompositeDisposable();

        deviceName = getIntent().getStringExtra("extra_device_name");
        // The device id extra uses the "intent_" key prefix, unlike the name extra read above.
        deviceId = getIntent().getStringExtra("intent_device_id");

        ivBack = findViewById(R.id.iv_back);
        tvSave = findViewById(R.id.tv_save);
        etDeviceName = findViewById(R.id.et_device_name);
        ivClear = findViewById(R.id.iv_clear);

        if (deviceName != null) {
            etDeviceName.setText(deviceName);
            // Puts the cursor after the prefilled name.
            etDeviceName.setSelection(deviceName.length());
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text the regex rejects never reaches the server; the user gets a single-button
                // dialog and stays on the screen.
                if (RegexUtils.isChineseWordChars(etDeviceName.getText().toString())) {
                    updateDeviceName(etDeviceName.getText().toString());
                } else {
                    CommonDialogs.createSingleButtonDialog(
                            EditDeviceNameActivity.this,
                            getString(R.string.hekanhu_regex_error),
                            R.string.hekanhu_common_confirm,
                            null)
                            .show();
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher, which disables save anyway; the
                // explicit call keeps the two in step.
                etDeviceName.setText("");
                tvSave.setEnabled(false);
            }
        });

        // Added after the prefill, so the initial text does not pass through this watcher and the
        // starting enabled state of save is not set here.
        etDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and disables save.
                if (!s.toString().trim().isEmpty()) {
                    tvSave.setEnabled(true);
                } else {
                    tvSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The call passes the new name with an empty second argument. The code is compared as the
     * string "0". On any other code a toast is shown and the activity stays open; on an error the
     * error toast is shown as well.
     */
    private void updateDeviceName(String deviceName) {
        showLoading("");
        mDisposable.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .resetCameraShotImage(deviceId, "", deviceName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult yooCamBaseResult) {
                        hideLoading();
                        if (yooCamBaseResult.getCode().equals("0")) {
                            // The local cache is updated only if the device is known to
                            // DeviceManager; the result is returned either way.
                            BindedDeviceModel deviceModel = DeviceManager.getInstance().findDeviceInAll(deviceId);
                            if (deviceModel != null) {
                                deviceModel.setDeviceName(deviceName);
                                DeviceManager.getInstance().updateDevice(deviceModel);
                            }

                            // Reuses the launching intent as result data, adding the new name for
                            // the caller to read.
                            Intent intent = getIntent();
                            intent.putExtra("intent_device_name", deviceName);
                            setResult(RESULT_OK, intent);
                            finish();

                            Logger.info("update device success");
                        } else {
                            showToast(getString(R.string.hekanhu_request_error));
                            Logger.d("update fail:" + yooCamBaseResult.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.toString());
                        showRequestErrorToast(e);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposes first so a late response cannot call finish or update views during teardown.
        mDisposable.dispose();
        super.onDestroy();
    }

}
