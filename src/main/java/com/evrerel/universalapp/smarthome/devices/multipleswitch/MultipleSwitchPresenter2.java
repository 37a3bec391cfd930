/*
 * Drives a multiple-switch device screen: it polls the device's parameters from the cloud and
 * hands them to the view, sends JSON control bodies and rename requests, and applies
 * online/offline push events for its own device. Each request is subscribed on the io scheduler
 * and observed on the Android main thread. A control command marks the presenter busy, and on
 * either outcome clears busy after the default interval and polls at once. Rename results go to
 * RenameCallback.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperDevicePropertiesEntity;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultipleSwitchPresenter2 extends PollingPresenter implements MultipleSwitchPresenter {

    public MultipleSwitchView view;
    public int switchIndex;
    /**
     * Every request in this presenter goes through this API, built around the view in the
     * constructor.
     */
    public SmHistoryApi manager;

    public MultipleSwitchPresenter2(MultipleSwitchView view, Context context, String deviceId, int switchIndex) {
        this.view = view;
        this.context = context;
        this.deviceId = deviceId;
        this.switchIndex = switchIndex;
        manager = new SmDeviceHttpManager(view);
    }

    @Override
    public void poll() {

        // The tag names the request by its parameters endpoint path for this device.
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        manager.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {
            @Override
            public void onSuccess(List<SmartHomeDevice> response, String msg) {

                // Only the first returned device is used. An empty list leaves the view unchanged.
                if (response.size() > 0) {
                    if (view != null) {
                        view.updateSwitchStatus(response.get(0).getParameters());
                    }
                }

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);
                if (view != null) {
                    // A failed poll still reaches the view, with null parameters, so
                    // updateSwitchStatus must accept null.
                    view.updateSwitchStatus(null);
                }
            }
        });

    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        view.updateBackGroundView();
    }

    @Override
    public void showMessage(String sn) {
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + sn + "/properties").build();
        // Asks only for the "uname" property of the given serial.
        manager.getDeviceProperties(sn, "uname").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmWrapperDevicePropertiesEntity>(observerTag) {
            @Override
            public void onSuccess(SmWrapperDevicePropertiesEntity response, String msg) {
                if (null != response) {
                    List<Property> mProperties = response.getProperties();
                    if (null != mProperties) {
                        // A null response or property list leaves the view's current names as they
                        // are.
                        view.setPropertites(mProperties);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void updateState(String cmd, String content) {
        Logger2.getLogger("MultipleSwitchPresenter").log("sendControlCommand: " + content);
        // cmd carries the target device ID. The literal "default" is swapped for this presenter's
        // own ID, so "default" sends to deviceId.
        String deviceId = cmd;
        // "default" targets this presenter's own device
        if ("default".equals(cmd)) {
            deviceId = this.deviceId;
        }
        // Busy is set before the request, so isRunning reports true while the command is in
        // flight.
        setBusy(true);
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        manager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), content)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onSuccess(SmBaseEntity response, String msg) {
                // Success and failure both release busy after the default interval and poll right
                // away, so the switch display is refreshed even when the command fails.
                postBusy(false, getDefaultInterval());
                poll();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                super.onFailed(errorCode, msg);
                postBusy(false, getDefaultInterval());
                poll();
            }
        });
    }

    @Override
    public void sendCommand(String cmd, String uname, String deviceId) {
        // Here cmd is the serial used in the properties path, uname is the new name, and deviceId
        // fills the Param's middle field. One of the rename runnables closes this dialog.
        view.showProgressDialog();
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + cmd + "/properties").build();
        List<Param> list = new ArrayList<>();
        list.add(new Param("uname", deviceId, uname));
        // Arguments land as value=deviceId and name=uname, with progress display enabled.
        manager.sendParamList(cmd, list).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RenameCallback(this, true, observerTag, deviceId, uname));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent mDeviceOnlineOfflinePushEvent) {
        boolean is_online = mDeviceOnlineOfflinePushEvent.isOnline();
        String deviceId = mDeviceOnlineOfflinePushEvent.getDeviceId();
        // Events with an empty ID or for another device are ignored.
        if (TextUtils.isEmpty(deviceId) || !deviceId.equals(this.deviceId)) {
            return;
        }
        // The connected flag is written on the record held by SmartHomeDeviceManager. The view is
        // redrawn only when that record exists.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(this.deviceId);
        if (device != null) {
            device.setConnected(is_online);
            view.updateBackGroundView();
        }
    }

    @Override
    public void onStart() {
        super.start2();
    }

    @Override
    public void onStop() {
        super.stop2();
    }

    @Override
    public boolean isRunning() {
        // Running is the busy flag, so it is true only between updateState sending and its delayed
        // postBusy(false).
        return super.isBusy();
    }
}
