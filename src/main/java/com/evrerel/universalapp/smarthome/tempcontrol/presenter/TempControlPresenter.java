/*
 * Drives a temperature-control screen. It reads the device's power state, current temperature and
 * target temperature from the cloud, caches them in fields and pushes them to TempControlView.
 * Power and target-temperature changes go back as single-parameter posts. Reads happen at
 * construction and on each poll from PollingPresenter, and the device-list event and the
 * online/offline push event redraw from the cached fields. Online state comes from
 * SmartHomeDeviceManager rather than from the fetched record, and values are drawn only while the
 * device is connected.
 */
package com.evrerel.universalapp.smarthome.tempcontrol.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.TempControlView;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempControlPresenter extends PollingPresenter {

    /**
     * powerStatus values: "1" means on and "0" means off, matching the check in fetchDeviceInfo.
     */
    private final String powerOnValue = "1";

    private final String powerOffValue = "0";

    /**
     * False only while updateView runs. onDeviceList redraws only when it is true.
     */
    private boolean refreshing;

    private TempControlView view;

    private final SmDeviceHttpManager deviceManager;

    /**
     * 设备开关状态
     */
    private boolean powerOn;

    /**
     * 当前温度
     */
    private int currentTemp;

    /**
     * 目标温度
     */
    private int targetTemp;

    private Logger2 logger = Logger2.getLogger(TempControlPresenter.class.getSimpleName());

    /**
     * deviceId and refreshing are set before poll, so the first fetch targets this device and
     * device-list events can redraw right away.
     */
    public TempControlPresenter(String deviceID, TempControlView view) {
        this.deviceId = deviceID;
        this.view = view;
        this.deviceManager = new SmDeviceHttpManager(view);
        refreshing = true;
        poll();
    }

    public void togglePower() {
        // The local flag flips before the request, so a second toggle uses the new state even
        // before the server confirms it. A later fetch that reports powerStatus replaces it.
        powerOn = !powerOn;
        String value = powerOn ? powerOnValue : powerOffValue;
        sendParameter(new Param("powerStatus", value));
    }

    @Override
    public void poll() {
        fetchDeviceInfo();
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Redraws from the cached values without fetching again.
        if (refreshing) {
            updateView();
        }
    }

    private void fetchDeviceInfo() {
        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        Logger2.getLogger("honyar temp control device info").log("数据改变或者初始化");
        deviceManager.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> data, String message) {

                        // An empty list leaves the cached fields and the view unchanged. Only the
                        // first record is used.
                        if (data.size() > 0) {
                            SmartHomeDevice mcDevices = data.get(0);

                            //获取连接状态设置
                            SmartHomeDevice device = getDevice(deviceId);
                            // Connection state is copied from the manager's copy of the device,
                            // and a device the manager does not know counts as offline.
                            mcDevices.setConnected(device != null && device.isConnected());
                            ArrayList<Parameter> parameters = mcDevices.getParameters();
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    if (parameter != null) {
                                        // degC holds the current temperature. Fractions are cut
                                        // toward zero, so "23.7" gives 23, and an empty value
                                        // falls back to 26.
                                        if ("degC".equals(parameter.getName())) {
                                            String tempValue = parameter.getValue();
                                            if (!TextUtils.isEmpty(tempValue)) {
                                                double tmpBufDouble = Double.parseDouble(tempValue);
                                                int currentTempBuf = (int) tmpBufDouble;
                                                currentTemp = currentTempBuf;
                                            } else {
                                                currentTemp = 26;
                                            }
                                        }
                                        // Same parsing as degC: "24.5" gives 24, and empty gives
                                        // 26.
                                        if ("targetTemp".equals(parameter.getName())) {
                                            if (!TextUtils.isEmpty(parameter.getValue())) {
                                                double tmpBufDouble = Double.parseDouble(parameter.getValue());
                                                int targetTempBuf = (int) tmpBufDouble;
                                                targetTemp = targetTempBuf;
                                            } else {
                                                targetTemp = 26;
                                            }
                                        }

                                        if ("powerStatus".equals(parameter.getName())) {
                                            // An empty powerStatus leaves the previous powerOn
                                            // value in place.
                                            if (TextUtils.isEmpty(parameter.getValue())) {
                                                continue;
                                            }
                                            // Only "1" counts as on, so any other value, such as
                                            // "2", sets powerOn to false.
                                            powerOn = parameter.getValue() != null &&
                                                    "1".equals(parameter.getValue());
                                        }
                                    }
                                }

                            }

                            // Redraws once, after the whole parameter list has been applied.
                            updateView();
                        }


                    }
                });

    }

    private void updateView() {
        refreshing = false;
        SmartHomeDevice device = getDevice(deviceId);
        // For a device unknown to the manager nothing is drawn, not even the offline state, and
        // refreshing is restored before returning.
        if (device == null) {
            refreshing = true;
            return;
        }
        view.updateUiByOnlineStatus(device.isConnected());
        // When offline, only the status UI changes, and the temperatures and power state are not
        // pushed to the view.
        if (device.isConnected()) {
            view.updateData(powerOn, targetTemp, currentTemp);
        }
        refreshing = true;
    }

    /**
     * 发送请求
     */
    private void sendParameter(Param param) {
        // Each request carries exactly one parameter.
        List<Param> params = new ArrayList<>();
        params.add(param);

        ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // subscribeOn applies to the subscription wherever it appears in the chain, so the post
        // still runs on IO and results arrive on the main thread.
        deviceManager.postRequestBody(deviceId, RetrofitManager.buildParamsBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    // The success reply is ignored. The screen picks up the change on a later
                    // fetch.
                    @Override
                    public void onSuccess(SmBaseEntity entity, String message) {

                    }
                });
    }

    /**
     * 降低目标温度
     */
    public void decreaseTargetTemp(int currentTargetTemp) {
        // Targets run from 16 to 32. At 16 a toast is shown and nothing is sent, and 20 sends
        // "19". The caller's value is used, not the cached targetTemp.
        if (currentTargetTemp == 16) {
            view.showToast(R.string.hardware_temp_control_lowest_target_temperature_tip);
            return;
        }
        currentTargetTemp--;
        // An input outside the range is dropped silently: 40 becomes 39, and nothing is sent and
        // no toast is shown.
        if (currentTargetTemp >= 16 && currentTargetTemp <= 32) {
            sendParameter(new Param("targetTemp",
                    String.valueOf(currentTargetTemp)));
        }
    }

    /**
     * 提高目标温度
     */
    public void increaseTargetTemp(int currentTargetTemp) {
        // At 32 a toast is shown and nothing is sent, and 31 sends "32". An input of 10 becomes
        // 11, which is out of range, so nothing is sent.
        if (currentTargetTemp == 32) {
            view.showToast(R.string.hardware_temp_control_highest_target_temperature_tip);
            return;
        }
        currentTargetTemp++;
        if (currentTargetTemp >= 16 && currentTargetTemp <= 32) {
            sendParameter(new Param("targetTemp",
                    String.valueOf(currentTargetTemp)));
        }
    }

    public SmartHomeDevice getDevice(String deviceId) {
        // Looks the device up in the shared manager on every call, so each check sees its latest
        // connected state.
        return SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    /**
     * Delivered on the main thread. Only events for this presenter's device are handled: the
     * cached connection flag is updated and the view is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        final boolean online = event.isOnline();
        // This local variable shadows the field, which is why the checks below use this.deviceId.
        final String deviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
            if (device != null) {
                device.setConnected(online);
            }
            updateView();
        }
    }

    public void onStart() {
        start2();
    }

    public void onStop() {
        stop2();
    }

}
