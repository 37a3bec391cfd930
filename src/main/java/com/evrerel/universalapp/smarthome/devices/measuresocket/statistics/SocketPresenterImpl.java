/*
 * Default socket presenter: a PollingPresenter whose poll step calls refreshData, which fetches
 * the device's parameters, reads outletStatus and hands it to the view. Online state reaches the
 * view in two ways: from event-bus push events filtered by device id, and from device-list events
 * checked against SmartHomeDeviceManager. sendControlCommand posts one key/value pair, calls
 * setBusy(true) before the post and postBusy after either outcome, and on success shows the sent
 * value as the new outlet status. start and stop delegate to PollingPresenter's start2 and stop2,
 * and the capability queries return fixed answers.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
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

public class SocketPresenterImpl extends PollingPresenter implements SocketPresenter {
    /**
     * Device cached by getDevice and reused by showPower; refreshData works on its own local copy
     * and does not update this field.
     */
    public com.evrerel.universalapp.smarthome.model.SmartHomeDevice device;

    public SocketView view;
    public SmHistoryApi deviceDataManager;
    public Logger2 logger = Logger2.getLogger(SocketPresenterImpl.class.getSimpleName());

    public SocketPresenterImpl(String deviceId, SocketView view) {
        super();
        // deviceId is inherited from PollingPresenter; every request tag, request and event filter
        // below reads it.
        this.deviceId = deviceId;
        this.view = view;
        deviceDataManager = new SmDeviceHttpManager(view);

    }

    @Override
    public void poll() {
        refreshData();
    }

    @Override
    public boolean isLocalMode() {
        return false;
    }

    @Override
    public boolean isClearSupported() {
        return true;
    }

    @Override
    public boolean isControllable() {
        return true;
    }

    @Override
    public boolean isSwitchPending() {
        return false;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        return device;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setSwitchState(String deviceId, boolean on) {

    }


    @Override
    public boolean isConnected3() {
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            return device.isConnected();
        }
        return false;
    }

    @Override
    public boolean hasStatistics() {
        return true;
    }

    @Override
    public boolean hasPowerDisplay() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String deviceId = event.getDeviceId();
        // Events for other devices, or with an empty id, leave the view untouched.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(this.deviceId)) {
            view.ifConnect(isOnline);
        }
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        SmartHomeDevice obj = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        boolean isOnline;
        // A device missing from the manager is reported as offline, the same as a disconnected
        // one.
        if (obj != null && obj.isConnected()) {
            isOnline = true;
        } else {
            isOnline = false;
        }
        view.ifConnect(isOnline);
    }



    @Override
    public void refreshData() {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceDataManager.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<List<SmartHomeDevice>>(observerTag) {

            @Override
            public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String desc) {
                if (smartHomeDevices.size() > 0) {
                    // Stays 0 when there is no outletStatus parameter, its value is empty or it is
                    // not an integer; the last parsable value wins, so the values "1" then "x"
                    // give 1.
                    int status = 0;
                    final com.evrerel.universalapp.smarthome.model.SmartHomeDevice device = smartHomeDevices.get(0);
                    // The connected flag is set from SmartHomeDeviceManager, replacing whatever
                    // the response carried.
                    device.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(device.getId()));
                    ArrayList<Parameter> data = device.getParameters();
                    if (data != null) {
                        for (Parameter parameter : data) {
                            if ("outletStatus".equals(parameter.getName()) && !TextUtils.isEmpty(parameter.getValue())) {
                                try {
                                    status = Integer.parseInt(parameter.getValue());
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    // Both view methods receive the same status, including the default 0 when none
                    // was parsed.
                    view.updateOutletStatus(status);
                    view.showOutletStatus(status);

                }
            }
        });
    }

    @Override
    public void showPower() {
        SmartHomeDevice mSmartHomeDevice;
        ArrayList<Parameter> mParameters = new ArrayList<>();
        // Prefers the cached device and calls getDevice, which also fills the cache, only when
        // nothing is cached yet.
        if (device == null) {
            mSmartHomeDevice = getDevice(deviceId);
        } else {
            mSmartHomeDevice = device;
        }
        String power = "";
        if (mSmartHomeDevice != null) {
            for (Parameter parameter : mSmartHomeDevice.getParameters()) {
                if ("power".equals(parameter.getName())) {
                    power = parameter.getValue();
                }
            }
        }
        // The unit is appended as is: a power value of "15" shows as "15w", and a missing power
        // parameter shows just "w".
        StringBuffer powerString = new StringBuffer(power).append("w");
        view.showPowerValue(powerString.toString());
    }

    @Override
    public void sendControlCommand(String deviceId, String key, final String value) {
        // setBusy(true) here is matched by postBusy(false, getDefaultInterval()) in both
        // callbacks, so success and failure end the busy phase the same way.
        setBusy(true);
        // The tag uses this presenter's deviceId, while the post goes to the deviceId argument;
        // the two can differ.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        MediaType mediaType = MediaType.parse("application/json");
        Param param = new Param(key, value);
        RequestBody requestBody = RequestBody.create(mediaType, param.toCommandString());
        deviceDataManager.postRequestBody(deviceId, requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {

            @Override
            public void onSuccess(SmBaseEntity smartHomeDevice, String desc) {
                // The view shows the sent value right away instead of waiting for the next poll;
                // sending "1" shows outlet status 1.
                view.showOutletStatus(Integer.parseInt(value));
                view.updateOutletStatus(Integer.parseInt(value));
                postBusy(false, getDefaultInterval());
            }

            @Override
            public void onFailed(int code, String reason) {
                super.onFailed(code, reason);
                postBusy(false, getDefaultInterval());
            }
        });
    }

    @Override
    public void start() {
        super.start2();
    }

    @Override
    public void stop() {
        super.stop2();
    }

}
