/*
 * Drives a USB socket screen whose outlet is read and switched as parameter outletStatus at
 * indexes 1 and 2. The outletStatus field holds the last known state. refreshData, reached through
 * poll, updates it from index 1 of the fetched parameters. sendControlCommand sets it ahead of the
 * response, then sendParameters posts a two-entry JSON body that switches both indexes to the same
 * value. Every capability flag is a constant false and showPower does nothing; online state
 * reaches the view from the device-list callback and from push events for the same id.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketPresenter;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketView;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能插座
 */
public class UsbSocketPresenter extends PollingPresenter implements SocketPresenter {
    public SocketView view;

    public Logger2 log = Logger2.getLogger(UsbSocketPresenter.class.getSimpleName());
    /**
     * Final and typed as SmDeviceHttpManager; both the read and the write requests go through it.
     */
    public final SmDeviceHttpManager api;
    public EventBus eventBus;
    /**
     * Last known outlet state, starting at 0; it persists across refreshes, so a response without
     * a usable index-1 value shows the previous state again instead of resetting it to 0.
     */
    public int outletStatus;

    public UsbSocketPresenter(String deviceId, SocketView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.api = new SmDeviceHttpManager(view);
    }


    @Override
    public void poll() {
        Logger2 socket = Logger2.getLogger("socket");
        socket.debug("收到推送");
        refreshData();
    }

    //服务器设备目录更新上来，更新界面
    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Returns false when the device is missing from SmartHomeDeviceManager's cache.
        boolean isOnline = isConnected3();
        view.ifConnect(isOnline);
    }

    @Override
    public boolean isLoading() {
        // This method and each flag method below return a constant false.
        return false;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        return SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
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
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            return device.isConnected();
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
        eventBus = EventBus.getDefault();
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

        Logger2 socket = Logger2.getLogger("socket");
        socket.debug("数据改变或者初始化");
        api.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1,observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String responseString) {
                        if (devices.size() > 0) {
                            SmartHomeDevice currentDevice = devices.get(0);
                            // The fetched copy's connected flag is replaced with the manager's
                            // record of the connection.
                            boolean isOnline = SmartHomeDeviceManager.getInstance().isDeviceConnected(currentDevice.getId());
                            currentDevice.setConnected(isOnline);
                            ArrayList<Parameter> parameters = currentDevice.getParameters();
                            if (parameters != null) {
                                for (Parameter p : parameters) {
                                    // Only the entry at index "1" is read, so index "2", which
                                    // sendParameters also writes, has no effect on the view; a
                                    // non-integer value is logged and leaves outletStatus
                                    // unchanged.
                                    if ("outletStatus".equals(p.getName()) && "1".equals(p.getIndex())) {
                                        String temp = p.getValue();
                                        if (temp != null) {
                                            try {
                                                int integer = Integer.parseInt(temp);
                                                outletStatus = integer;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs after the loop for any non-empty response and pushes the field
                            // even when nothing in the response changed it.
                            view.updateOutletStatus(outletStatus);
                            view.showOutletStatus(outletStatus);
                        }
                    }
                });
    }

    @Override
    public void sendControlCommand(final String deviceId, final String paraName, final String value) {
        // Busy is set before the local update and the request.
        setBusy(true);
        try {
            // Updates the view before the request goes out: value "1" sets outletStatus to 1 and
            // shows it at once, while a non-integer value skips the update but is still sent.
            int integer = Integer.parseInt(value);
            outletStatus = integer;
            view.updateOutletStatus(integer);
            view.showOutletStatus(outletStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendParameters(deviceId, paraName, value);
    }

    /**
     * 搞定基本的插电和拔电
     */
    private void sendParameters(String deviceId, String outletStatus, final String value) {
        JSONObject jsonObjectMain = new JSONObject();
        JSONObject jsonObjectChild = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject_temp = new JSONObject();
        jsonObject_temp.put("name", outletStatus);
        jsonObject_temp.put("index", "1");
        jsonObject_temp.put("content", value);
        jsonArray.add(jsonObject_temp);
        //多参数控制
        JSONObject jsonObject_temp2 = new JSONObject();
        jsonObject_temp2.put("name", outletStatus);
        jsonObject_temp2.put("index", "2");
        jsonObject_temp2.put("content", value);
        jsonArray.add(jsonObject_temp2);
        jsonObjectChild.put("param", jsonArray);
        jsonObjectMain.put("parameters", jsonObjectChild);
        String bodyString = jsonObjectMain.toJSONString();
        Logger2.getLogger("Honyar10AUsbSocket").debug("Honyar10AUsbSocketPresenter" +
                ".class).controlDevice" + " bodyString:" + bodyString);
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // Posted to the deviceId argument, and the tag is built from that same id.
        api.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), bodyString))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1,observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity baseEntity, String responseString) {
                        // On success the requested value is shown again; this parse throws if
                        // value is not an integer, a case that sendControlCommand only logged.
                        view
                                .showOutletStatus(Integer.parseInt(value));
                        view
                                .updateOutletStatus(Integer.parseInt(value));
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        // A failure releases busy but leaves the early-set state in outletStatus
                        // and the view until the next refresh replaces it.
                        postBusy(false, getDefaultInterval());
                    }
                });
    }

    /**
     * Power is not shown for this socket, so the method body is empty.
     */
    @Override
    public void showPower() {
    }

}
