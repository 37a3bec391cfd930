/*
 * Presents one device's state on a SocketView. It polls the cloud for the device's parameters,
 * shows the outletStatus value as an int, posts parameter commands, and relays online/offline
 * pushes addressed to this device. poll() performs one refreshData() call each time, and
 * start()/stop() defer to the base class's start2()/stop2(). getDevice() stores its lookup in
 * selectedDevice, which showPower() then reuses; isConnected3() looks the device up without
 * storing it. sendControlCommand() sets busy before its POST, and both response paths reset it
 * through postBusy() with the default interval.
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

public class EnergyStatisticsPresenter extends PollingPresenter implements SocketPresenter {

    public Logger2 logger = Logger2.getLogger(EnergyStatisticsPresenter.class.getSimpleName());
    public SocketView view;

    public SmHistoryApi httpService;

    /**
     * The view is passed to the HTTP manager's constructor. deviceId is the inherited field used
     * by the request tags, the manager lookups and the push filter.
     */
    public EnergyStatisticsPresenter(String deviceId, SocketView view) {
        this.deviceId = deviceId;
        this.view = view;
        this.httpService = new SmDeviceHttpManager(view);
    }

    @Override
    public void poll() {
        refreshData();

    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // isConnected3 treats a device that the manager does not hold as disconnected.
        if (isConnected3()) {
            view.ifConnect(true);
        } else {
            view.ifConnect(false);
        }
    }

    public SmartHomeDevice selectedDevice;

    /**
     * Caches the manager's lookup in selectedDevice, so later showPower() calls skip the lookup. A
     * null result is cached too, and showPower() then retries it.
     */
    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        selectedDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        return selectedDevice;
    }

    /**
     * Capability flags for the view. This variant reports not controllable but switch-pending, and
     * it has no statistics, clear support, power display, local mode or loading state.
     */
    @Override
    public boolean isControllable() {
        return false;
    }

    @Override
    public boolean isSwitchPending() {
        return true;
    }

    @Override
    public void setSwitchState(String deviceId, boolean isChecked) {

    }

    @Override
    public boolean isConnected3() {
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (smartHomeDevice != null) {
            return smartHomeDevice.isConnected();
        } else {
            return false;
        }
    }

    @Override
    public boolean hasStatistics() {
        return false;
    }

    @Override
    public boolean hasPowerDisplay() {
        return false;
    }

    @Override
    public void refreshData() {
        // The request tag is the device's parameters path, rebuilt from deviceId on every call.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // The work runs on the IO scheduler and the callback runs on the Android main thread,
        // where the view calls below are made.
        httpService.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, tag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> response, String reponseTag) {
                        // When the response list is empty, nothing is shown; otherwise only its
                        // first element is read.
                        if (response.size() > 0) {
                            int status = 0;
                            SmartHomeDevice device = response.get(0);
                            // Connection state comes from the device manager, not from the fetched
                            // payload.
                            device.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(device.getId()));

                            ArrayList<Parameter> parameters = device.getParameters();

                            if (parameters != null) {
                                // A later outletStatus overrides an earlier one. Empty values are
                                // skipped, and a non-numeric value prints its stack trace and
                                // keeps the previous status. For example, [outletStatus="0",
                                // outletStatus="1"] gives 1, and no outletStatus parameter gives
                                // 0.
                                for (Parameter p : parameters) {
                                    if ("outletStatus".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
                                        try {
                                            status = Integer.parseInt(p.getValue());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Both view methods get the same parsed value.
                            view.updateOutletStatus(status);
                            view.showOutletStatus(status);


                        }

                    }
                });
    }

    @Override
    public void sendControlCommand(final String deviceId, final String cmd, final String value) {
        // Busy is set first; each outcome of the request below passes false and the default
        // interval to postBusy.
        setBusy(true);
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters")
                .build();
        Param param = new Param(cmd, value);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toCommandString());
        // The POST uses the deviceId parameter, whereas the tag uses this.deviceId. The body is
        // Param.toCommandString() sent as application/json.
        httpService.postRequestBody(deviceId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, tag) {

                    @Override
                    public void onSuccess(SmBaseEntity response, String reponseTag) {
                        // After a successful POST the view shows the value that was sent, parsed
                        // as an int, so value is expected to be a decimal integer string such as
                        // "0" or "1".
                        view.showOutletStatus(Integer.parseInt(value));
                        view.updateOutletStatus(Integer.parseInt(value));

                        postBusy(false, getDefaultInterval());
                    }


                    @Override
                    public void onFailed(int code, String msg) {
                        // The inherited failure handling runs before busy is reset with the
                        // default interval.
                        super.onFailed(code, msg);
                        postBusy(false, getDefaultInterval());
                    }
                });

    }

    @Override
    public boolean isLocalMode() {
        return false;
    }

    @Override
    public boolean isClearSupported() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent deviceOnlineOfflinePushEvent) {
        final boolean isOnline = deviceOnlineOfflinePushEvent.isOnline();
        final String id = deviceOnlineOfflinePushEvent.getDeviceId();
        if (!TextUtils.isEmpty(id)) {
            if (id.equals(deviceId)) {
                view.ifConnect(isOnline);
            }
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void start() {
        // Both lifecycle methods forward to the base class's start2() and stop2().
        super.start2();
    }

    @Override
    public void stop() {
        super.stop2();
    }

    @Override
    public void showPower() {
        new ArrayList<>();

        String value = "";
        // The cached device is used if present; otherwise getDevice() fetches it and caches the
        // result. A null device gives an empty parameter list.
        SmartHomeDevice device = selectedDevice;
        if (selectedDevice == null) {
            device = getDevice(deviceId);
        }
        ArrayList<Parameter> parameters = device == null ? new ArrayList<Parameter>() : device.getParameters();
        // Takes the last "power" parameter and adds "w". For example, power "40" shows "40w", and
        // with no power parameter the view gets "w".
        for (Parameter p : parameters) {
            if ("power".equals(p.getName())) {
                value = p.getValue();
            }
        }
        value += "w";
        view.showPowerValue(value);
    }
}
