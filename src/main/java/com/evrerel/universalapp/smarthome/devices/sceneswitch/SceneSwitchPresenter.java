/*
 * Keeps the scene switch screen's online and battery state current. The constructor captures the
 * view, the device id, a device snapshot from the manager and an HTTP manager built from the view.
 * onStart registers with EventBus and, for one device type, calls start2; onStop undoes both under
 * the same checks. Device-list events set the online state, and poll fetches the device's
 * parameters and forwards the battery level.
 */
package com.evrerel.universalapp.smarthome.devices.sceneswitch;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneSwitchPresenter extends PollingPresenter {

    public SceneSwitchView view;
    public String deviceId;
    public SmartHomeDevice device;
    public SmHistoryApi deviceApi;

    public SceneSwitchPresenter(SceneSwitchView view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        // This snapshot is used only for the device-type checks in onStart and onStop.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        this.deviceApi = new SmDeviceHttpManager(view);
    }

    @Override
    public void poll() {
        // The tag is built from the device id; for id "abc" it is
        // "espapi/cloud/json/devices/abc/parameters".
        ObserverTag getDevice = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        deviceApi.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(getDevice) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> data, String msg) {
                        // Only the first device in the response is read. If the response is empty
                        // or has no batteryLevel, the battery display is left unchanged.
                        if (data.size() > 0 && data.get(0).getParametersMap().containsKey("batteryLevel")) {
                            view.setBattery(data.get(0).getParametersMap().get("batteryLevel").getValue());
                        }
                    }
                });
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        Logger2.getLogger("SceneSwitchPresenter").debug("GetDeviceListEvent");
        // Looks the device up again instead of using the snapshot, so connection changes are seen;
        // a device that is no longer found counts as offline.
        SmartHomeDevice current = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        view.isOnline(current != null && current.isConnected());
    }

    public void onStart() {
        Logger2.getLogger("SceneSwitchPresenter").debug("onStart");
        // EventBus rejects registering the same subscriber twice, so repeated onStart calls are
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Battery polling runs only for device type 30802.
        if (30802 == device.getDeviceTypeId()) {
            start2();
        }
    }

    public void onStop() {
        Logger2.getLogger("SceneSwitchPresenter").debug("onStop");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Uses the same type check as onStart so stop2 is called only where start2 was.
        if (30802 == device.getDeviceTypeId()) {
            stop2();
        }
    }
}
