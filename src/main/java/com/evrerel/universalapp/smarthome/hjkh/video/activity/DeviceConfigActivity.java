/*
 * Final step of adding a camera: the user picks one of eight fixed room labels, which becomes the
 * device name, then presses start. A new device is bound to the account with addCamera. In
 * re-configure mode the existing device is renamed through resetCameraShotImage, or the page is
 * left unchanged if no label was picked. Successful paths, and a bind failure once its dialog is
 * confirmed, call backToDevicePage, which reopens AddDeviceMainActivity, resets
 * DeviceSessionManager and closes this screen. deviceName is the state shared between the position
 * grid, setDeviceName and the start button. onResume and onPause time each visible stretch for a
 * statistics report.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.view.CommonDialogs;
import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DevicePostionModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceSessionManager;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.hjkh.video.adapter.SelectDevicePositionAdapter;
import com.evrerel.universalapp.smarthome.camera.api.CameraCloudApi;
import com.evrerel.universalapp.smarthome.event.model.StringEvent;
import com.evrerel.universalapp.smarthome.util.AppStatisticReporter;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备配置页
 * - 设置位置
 */
public class DeviceConfigActivity extends BaseActivity {

    /**
     * One static logger shared by every instance, tagged with the package name.
     */
    private static Logger2 Logger = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");

    private static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_IS_RECONFIG_WIFI = "extra_is_reconfig_wifi";

    /**
     * Parcelable extra that may be null. When it is null, or its type is VOICE, the device is
     * bound without calling setDeviceName.
     */
    private AddDeviceAllModel addDeviceAllModel;
    private TextView tvCameraName;
    /**
     * In re-configure mode this starts empty, and an empty value means the user picked no new
     * label.
     */
    private String deviceName;
    private String deviceId;
    /**
     * Filled from BaseConfig.deviceToken and sent as the user id in addCamera.
     */
    private String userId;
    private Button btnStartToUse;
    private RecyclerView rvDevicePosition;

    /**
     * Holds the value passed as isFromMeta to showActivity, stored under EXTRA_IS_RECONFIG_WIFI.
     */
    private boolean isReConfigWifi;
    private SelectDevicePositionAdapter devicePositionAdapter;
    /**
     * Filled once by initDevicePositions. Each entry's id equals its list index, from 0 to 7.
     */
    private List<DevicePostionModel> devicePositions = new ArrayList<>();

    private CompositeDisposable compositeDisposable;
    /**
     * Serializable extra. It is read only by setDeviceName.
     */
    private MacModel type;
    private String jumpUrl;
    //记录当前页面的显示时间
    private long endTime;
    /**
     * Stays 0 until the first onResume, and onPause uses that to skip reporting.
     */
    private long startTime;

    /**
     * Each extra key written here must match the key read in onCreate or initData.
     */
    public static void showActivity(Activity activity, String deviceId, boolean isFromMeta, String jumpURL, MacModel type, AddDeviceAllModel model) {
        Intent intent = new Intent(activity, DeviceConfigActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_mac_model", type);
        bundle.putParcelable("addDeviceAllModel", model);
        intent.putExtras(bundle);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_IS_RECONFIG_WIFI, isFromMeta);
        intent.putExtra("urlBindJump", jumpURL);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hekanhu_activity_device_config);
        type = (MacModel) getIntent().getExtras().get("extra_mac_model");
        jumpUrl = getIntent().getStringExtra("urlBindJump");
        addDeviceAllModel = getIntent().getExtras().getParcelable("addDeviceAllModel");
        // The views are found before initData because initData writes to tvCameraName.
        btnStartToUse = (Button) findViewById(R.id.btn_start_to_use);
        rvDevicePosition = (RecyclerView) findViewById(R.id.rv_device_position);
        tvCameraName = (TextView) findViewById(R.id.tv_camera_name);

        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        // compositeDisposable is created in initData during onCreate, so it exists here. Disposing
        // it cancels pending bind or rename calls.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void initData() {
        userId = BaseConfig.deviceToken;
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        isReConfigWifi = getIntent().getBooleanExtra(EXTRA_IS_RECONFIG_WIFI, false);
        if (isReConfigWifi) {
            deviceName = "";
            // The device must already be in DeviceManager, because the lookup result is used
            // directly to show its current name.
            tvCameraName.setText((DeviceManager.getInstance().findDeviceInAll(deviceId)).getDeviceName());
        } else {
            // A new device starts with the localized default name, which is used unless the user
            // picks a position.
            deviceName = getString(R.string.hekanhu_default_device_name);
            tvCameraName.setText(deviceName);
        }

        this.compositeDisposable = new CompositeDisposable();

        initDevicePositions();
    }

    /**
     * The order of the entries sets their order in the grid. All start unchecked, and the label of
     * the picked entry becomes the device name.
     */
    private void initDevicePositions() {
        DevicePostionModel bEdRoom = new DevicePostionModel();
        bEdRoom.setId(0);
        bEdRoom.setChecked(false);
        bEdRoom.setPosition("宝宝房");
        devicePositions.add(bEdRoom);

        DevicePostionModel ktRoom = new DevicePostionModel();
        ktRoom.setId(1);
        ktRoom.setChecked(false);
        ktRoom.setPosition("客厅");
        devicePositions.add(ktRoom);

        DevicePostionModel rkRoom = new DevicePostionModel();
        rkRoom.setId(2);
        rkRoom.setChecked(false);
        rkRoom.setPosition("入口");
        devicePositions.add(rkRoom);

        DevicePostionModel ftRoom = new DevicePostionModel();
        ftRoom.setId(3);
        ftRoom.setChecked(false);
        ftRoom.setPosition("厨房");
        devicePositions.add(ftRoom);

        DevicePostionModel cyRoom = new DevicePostionModel();
        cyRoom.setId(4);
        cyRoom.setChecked(false);
        cyRoom.setPosition("餐厅");
        devicePositions.add(cyRoom);

        DevicePostionModel wsjRoom = new DevicePostionModel();
        wsjRoom.setId(5);
        wsjRoom.setChecked(false);
        wsjRoom.setPosition("卧室");
        devicePositions.add(wsjRoom);

        DevicePostionModel zlRoom = new DevicePostionModel();
        zlRoom.setId(6);
        zlRoom.setChecked(false);
        zlRoom.setPosition("走廊");
        devicePositions.add(zlRoom);

        DevicePostionModel hmRoom = new DevicePostionModel();
        hmRoom.setId(7);
        hmRoom.setChecked(false);
        hmRoom.setPosition("后门");
        devicePositions.add(hmRoom);


    }

    private void initView() {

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
                // Each press reports the start event with a duration of 0.
                AppStatisticReporter.reportDuration("Connection_p6_start",BaseConfig.deviceToken,0);
                // Re-config with no name goes straight back. Re-config with a name renames on the
                // server. For a new device, bindDevice always runs; types other than VOICE first
                // adjust the local name.
                if (isReConfigWifi) {
                    if (TextUtils.isEmpty(deviceName)) {
                        backToDevicePage();
                    } else {
                        updateDeviceName(deviceName);
                    }
                } else {
                    // The type value from addDeviceAllModel is compared with
                    // AddDeviceType.VOICE.value().
                    if (addDeviceAllModel != null && addDeviceAllModel.getType() != AddDeviceType.VOICE.value()) {
                        setDeviceName();
                        bindDevice(deviceName);
                    } else {
                        bindDevice(deviceName);
                    }

                }
            }
        });
        devicePositionAdapter = new SelectDevicePositionAdapter();
        // Four columns, so the eight positions fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvDevicePosition.setLayoutManager(gridLayoutManager);
        devicePositionAdapter.setPositions(devicePositions);
        devicePositionAdapter.setOnUserClickListener(new SelectDevicePositionAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(DevicePostionModel position) {
                // In re-configure mode, picking a label makes deviceName non-empty, so the start
                // button then renames the device instead of leaving.
                DeviceConfigActivity.this.deviceName = position.getPosition();
                tvCameraName.setText(deviceName);

                // Only one position can be checked. For example, clicking the entry with id 3
                // checks it and unchecks the other seven.
                for (DevicePostionModel m : devicePositions) {
                    m.setChecked(m.getId() == position.getId());
                }

                // The same list is passed in again so the adapter redraws the checked state.
                devicePositionAdapter.setPositions(devicePositions);
            }
        });
        rvDevicePosition.setAdapter(devicePositionAdapter);
    }

    private void setDeviceName() {
        // The fixed fallback name is used only for MacModel.HDC_55_SW and only when deviceName is
        // empty.
        if (TextUtils.isEmpty(deviceName) && this.type.equals(MacModel.HDC_55_SW)) {
            deviceName = "和小望";
        }
    }

    private void updateDeviceName(final String name) {
        showLoading("");
        // Renames the device on the server by deviceId, passing an empty string as the second
        // argument and the new name as the third.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).resetCameraShotImage(deviceId, "", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        // This API reports success as the string "0", not as a number.
                        if (result.getCode().equals("0")) {
                            // The local cache entry is updated only if it is found, but the page
                            // closes either way.
                            BindedDeviceModel searchResult = DeviceManager.getInstance().findDeviceInAll(deviceId);
                            if (searchResult != null) {
                                searchResult.setDeviceName(name);
                                DeviceManager.getInstance().updateDevice(searchResult);
                            }
                            backToDevicePage();
                            Logger.info("update device success");
                        } else {
                            // On failure the page stays open so the user can press start again.
                            showToast(getString(R.string.hekanhu_request_error));
                            Logger.error("update fail:" + result.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                        showRequestErrorToast(e);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    private void bindDevice(final String deviceName) {
        showLoading("");
        Logger.info("start bindDevice");
        // Binds deviceId to the account (userId) with the chosen name. The request runs on the io
        // scheduler and reports on the main thread.
        compositeDisposable.add(ApiClient.create().createService(CameraCloudApi.class).addCamera(deviceId, userId, deviceName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<YooCamBaseResult>() {
                    @Override
                    public void onNext(YooCamBaseResult result) {
                        hideLoading();
                        try {
                            Logger.info(result.toString());
                            if (result.getCode().equals("0")) {
                                showToast(getString(R.string.hekanhu_bind_success));
                                // Posts the bound device id on the default EventBus so subscribers
                                // elsewhere can react to the new device.
                                EventBus.getDefault().post(new StringEvent(deviceId));
                                backToDevicePage();
                            } else {
                                // Unlike a failed rename, a failed bind still leaves the page once
                                // the user confirms the dialog.
                                CommonDialogs.createSingleButtonDialog(DeviceConfigActivity.this, getString(R.string.hekanhu_bind_device_fail), R.string.hekanhu_common_confirm, new CommonDialogs.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        backToDevicePage();
                                    }
                                }).show();
                            }
                        } catch (Exception e) {
                            // Any exception while handling the result is only printed. Loading has
                            // already been hidden before this block.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        Logger.error(e.toString());
                        // Request errors show a toast and keep the user on the page.
                        showRequestErrorToast(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void backToDevicePage() {
        AddDeviceMainActivity.showActivity(this);
        // The session is reset after AddDeviceMainActivity is started and before this activity
        // finishes.
        DeviceSessionManager.getInstance().reset();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Reports only after a resume has set startTime and only if the clock has not gone
        // backwards. For example, a resume at 1000 ms and a pause at 4500 ms report 3500.
        if (endTime >= startTime && startTime > 0) {
            int duration = (int) (endTime - startTime);
            AppStatisticReporter.reportDuration("Connection_p6_duration",BaseConfig.deviceToken,duration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so each visible stretch is measured and reported separately.
        startTime = System.currentTimeMillis();
    }
}
