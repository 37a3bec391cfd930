/*
 * Drives a basic socket screen that only reads and switches the outlet, so every capability flag
 * returns a constant false. The only network calls are refreshData, which fetches the device and
 * pushes its outletStatus to the SocketView, and sendControlCommand, which posts a single
 * parameter. The polling inherited from PollingPresenter reaches refreshData through poll.
 * currentDevice caches what getDevice and isConnected3 read from SmartHomeDeviceManager; showPower
 * uses that cache without a request and falls back to getDevice while it is still null. Online
 * state reaches the view from the device-list callback and from push events whose id matches.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketView;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能插座
 */
public class SimpleSocketPresenter extends PollingPresenter implements SocketPresenter {
    public SocketView view;

    public Logger2 log = Logger2.getLogger(SimpleSocketPresenter.class.getSimpleName());
    public SmHistoryApi api;
    /**
     * Set only by getDevice and isConnected3; the device fetched in refreshData is a separate
     * local variable and is never stored here.
     */
    public SmartHomeDevice currentDevice;

    /**
     * Takes no ControlModel because the flag methods below return fixed values.
     */
    public SimpleSocketPresenter(String deviceId, SocketView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.api = new SmDeviceHttpManager(view);
    }


    @Override
    public void poll() {
        refreshData();
    }

    //服务器设备目录更新上来，更新界面
    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Looks up the device directly instead of calling isConnected3, so this path leaves
        // currentDevice untouched.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        boolean isOnline = device != null && device.isConnected();
        view.ifConnect(isOnline);
    }

    @Override
    public boolean isLoading() {
        // This method and each flag method below return a constant false, whatever the device's
        // state.
        return false;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Each call refreshes the cache from the manager and overwrites it with null when the id
        // is unknown; the argument need not be this presenter's deviceId, yet the result still
        // replaces currentDevice.
        currentDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        return currentDevice;
    }

    /**
     * 是否已经可以控制插座
     */
    @Override
    public boolean isControllable() {
        return false;
    }

    @Override
    public boolean isSwitchPending() {
        return false;
    }

    @Override
    public void setSwitchState(String switchTag, boolean isOpen) {
        //无需处理
    }

    /**
     * 设备是否在线
     */
    @Override
    public boolean isConnected3() {
        currentDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (currentDevice != null) {
            return currentDevice.isConnected();
        } else {
            return false;
        }
    }

    /**
     * 是否本地
     */
    @Override
    public boolean isLocalMode() {
        return false;
    }


    /**
     * 查询统计按钮控制
     */
    @Override
    public boolean hasStatistics() {
        return false;
    }

    @Override
    public boolean isClearSupported() {
        return false;
    }

    @Override
    public boolean hasPowerDisplay() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String eventDeviceId = event.getDeviceId();
        if (!TextUtils.isEmpty(eventDeviceId) && eventDeviceId.equals(deviceId)) {
            view.ifConnect(online);
        }
    }

    @Override
    public void start() {
        start2();
    }

    @Override
    public void stop() {
        stop2();
    }

    //==============================HTTP======================================

    @Override
    public void refreshData() {
        //校对本地插座的实际状态，服务端的状态，另一个终端的状态

        final ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" +
                deviceId + "/parameters").build();
        api.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1,observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String responseString) {
                        if (devices.size() > 0) {
                            SmartHomeDevice currentDevice = devices.get(0);
                            // The connected flag on the fetched copy is overwritten with the
                            // manager's own record of the connection.
                            boolean isOnline = SmartHomeDeviceManager.getInstance().isDeviceConnected(currentDevice.getId());
                            currentDevice.setConnected(isOnline);
                            ArrayList<Parameter> parameters = currentDevice.getParameters();
                            // Parsed with parseInt, so any integer is accepted: "1" gives 1 and
                            // "2" gives 2. A non-number keeps the value found so far, and the last
                            // outletStatus parameter wins.
                            int value = 0;
                            if (parameters != null) {
                                for (Parameter p : parameters) {
                                    if ("outletStatus".equals(p.getName())) {
                                        String temp = p.getValue();
                                        if (!TextUtils.isEmpty(temp)) {
                                            try {
                                                value = Integer.parseInt(temp);
                                            }catch (Exception e){
                                                //非数字时保留原值
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs once after the loop, so a response with null parameters or no
                            // outletStatus parameter still pushes 0 to the view.
                            view.updateOutletStatus(value);//update ui level2
                            view.showOutletStatus(value);//update data level1
                        }
                    }
                });
    }

    @Override
    public void sendControlCommand(final String deviceId, final String paraName, final String value) {
        // Busy is set here and released by postBusy on both success and failure.
        setBusy(true);
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        Param param = new Param(paraName,value);
        api.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1,observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity baseEntity, String responseString) {
                        // The view takes the requested value with no follow-up poll, so only the
                        // next regular poll confirms it; value must parse as an integer.
                        view.showOutletStatus(Integer.parseInt(value));
                        view.updateOutletStatus(Integer.parseInt(value));
                        postBusy(false, getDefaultInterval());
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        postBusy(false, getDefaultInterval());
                    }
                });
    }

    @Override
    public void showPower() {
        // Makes no request: power comes from the cached or manager-held device, so it is only as
        // fresh as that copy.
        List<Parameter> parameters = new ArrayList<>();
        SmartHomeDevice device = currentDevice;
        if (device == null) {
            device = getDevice(deviceId);
        }
        parameters = device == null ? new ArrayList<Parameter>() : device.getParameters();
        String value = "";
        // The last power parameter wins and its value is appended to "w" as it stands; with none
        // found the view gets just "w".
        for (Parameter p : parameters) {
            if ("power".equals(p.getName())) {
                value = p.getValue();
            }
        }
        String wv = value + "w";
        view.showPowerValue(wv);//update data level1
    }

}
