/*
 * Lets the user leave a device that another account shared with them, and opens that device's
 * reminder list. onCreate reads the device id and name from the intent that showActivity builds,
 * wires the three clickable views, and creates the CompositeDisposable that onDestroy disposes.
 * The quit button asks for confirmation in a dialog, and only then does handleUnbindSharedDevice
 * post the unbind request. The request runs on the io scheduler, and its result comes back on the
 * main thread, where the loading indicator is hidden and the page is closed.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 共享设备设置页面
 */
public class SharedDeviceSettingActivity extends BaseActivity {

    private static Logger LOGGER = Logger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private ImageView ivBack;
    private TextView tvTitle, tvCameraName, btnQuitShare, tvRemind;
    private String deviceId; // 设备id
    private String deviceName;
    /**
     * Holds the unbind subscription so onDestroy can cancel it; it is created in onCreate, before
     * any click listener can reach handleUnbindSharedDevice.
     */
    private CompositeDisposable mDisposable;


    /**
     * Builds a JSON body from the device id, with BaseConfig.deviceToken sent as both user_id and
     * shared_user_id, and posts it through CameraCloudApi.unbindShareDevice.
     */
    private void handleUnbindSharedDevice() {
        // 退出共享显示loading
        showLoading("");

        Map<String, Object> params = new ArrayMap<>();
        params.put("device_id", deviceId);
        params.put("user_id", BaseConfig.deviceToken);
        params.put("shared_user_id", BaseConfig.deviceToken);

        // new JSONObject(params) serializes the three map entries into one JSON object sent with a
        // UTF-8 JSON content type.
        RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        mDisposable.add(ApiClient.create()
                .createService(CameraCloudApi.class)
                .unbindShareDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InnerBaseResult>() {
                    @Override
                    public void onNext(InnerBaseResult result) {
                        hideLoading();
                        // Any nonzero code shows the generic request-error toast, but finish still
                        // runs below, so the page closes on both success and failure codes.
                        if(result.getCode() != 0) {
                            // fail because of error code
                            showToast(getString(R.string.hekanhu_request_error));

                        }

                        finish();

                        LOGGER.info(result.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing failure the page stays open with the loading
                        // hidden, so the user can press quit again.
                        hideLoading();

                        LOGGER.error(e.getMessage());

                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                }));
    }

    /**
     * The two extra keys must match the ones onCreate reads; if an extra is missing, the matching
     * field stays null.
     */
    public static void showActivity(Context context, String deviceId, String deviceName) {
        Intent intent = new Intent(context, SharedDeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_device_name", deviceName);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.hekanhu_activity_shared_device_setting);

        deviceId = getIntent().getStringExtra("extra_device_id");
        deviceName = getIntent().getStringExtra("extra_device_name");

        mDisposable = new CompositeDisposable();

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvCameraName = findViewById(R.id.tv_camera_name);
        btnQuitShare = findViewById(R.id.btn_quit_share);
        tvRemind = findViewById(R.id.tv_reminder_mother);

        tvTitle.setText(getString(R.string.hekanhu_common_setting));
        // Shows the name exactly as passed in; nothing here loads it from the server.
        tvCameraName.setText(deviceName);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnQuitShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.createCommonDialog(SharedDeviceSettingActivity.this, getString(R.string.hekanhu_sure_to_quit_share),
                        getString(R.string.hekanhu_common_cancel), getString(R.string.hekanhu_common_confirm), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleUnbindSharedDevice();
                            }
                        }).show();
            }
        });

        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reminder list for the same device id this page received.
                ReminderListActivity.startReminderListActivity(SharedDeviceSettingActivity.this, deviceId);
            }
        });

    }

    @Override
    public void onDestroy() {

        // Cancels an in-flight unbind so its callbacks, which hide the loading and call finish, do
        // not run after the activity is destroyed.
        mDisposable.dispose();

        super.onDestroy();
    }
}
