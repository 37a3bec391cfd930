/*
 * Backs a SocketView for a single device id. It fetches the device's parameters from the cloud,
 * derives an int outlet status for the view, posts one parameter command at a time, and passes
 * along online/offline pushes for that device. Every poll() triggers one refreshData(), while
 * start()/stop() defer to the base class's start2()/stop2(). selectedDevice is written by
 * getDevice() and isConnected3() and read by showPower(), which looks the device up only while it
 * is null. sendControlCommand() sets busy before its POST and resets it through postBusy() whether
 * the call succeeds or fails.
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

public class PowerStatisticsPresenter extends PollingPresenter implements SocketPresenter {

    public Logger2 logger = Logger2.getLogger(PowerStatisticsPresenter.class.getSimpleName());
    public SocketView view;

    public SmHistoryApi httpService;

    /**
     * The HTTP manager is constructed with the view. deviceId sets the inherited field that tags,
     * lookups and the push filter depend on.
     */
    public PowerStatisticsPresenter(String deviceId, SocketView view) {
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
        // A device id that the device manager does not hold is reported as disconnected, as in
        // isConnected3, without touching the cached selectedDevice.
        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null && device.isConnected()) {
            view.ifConnect(true);
        } else {
            view.ifConnect(false);
        }
    }

    public SmartHomeDevice selectedDevice;

    /**
     * Stores the manager's lookup in selectedDevice for showPower(). A missing id stores and
     * returns null.
     */
    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        selectedDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        return selectedDevice;
    }

    /**
     * Capability flags for the view. This variant is not controllable, is switch-pending, and has
     * no statistics, clear support, power display, local mode or loading state.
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
        selectedDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (selectedDevice != null) {
            return selectedDevice.isConnected();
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
        // The tag is the device's parameters path for the current deviceId, passed to
        // ResponseObserver.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // The request runs on the IO scheduler and the result is observed on the Android main
        // thread, so the view can be called directly.
        httpService.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, tag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> response, String reponseTag) {
                        // An empty response is ignored; only the first device in a non-empty list
                        // is read.
                        if (response.size() > 0) {
                            int status = 0;
                            SmartHomeDevice device = response.get(0);
                            // The manager's connection state for this id overrides the connection
                            // flag in the fetched device.
                            device.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(device.getId()));

                            ArrayList<Parameter> parameters = device.getParameters();
                            if (parameters != null) {
                                // Each outletStatus parameter is parsed in order and the last good
                                // one wins. Empty or non-numeric values are skipped without
                                // changing status, which starts at 0. For example,
                                // [outletStatus="1", outletStatus="x"] gives 1.
                                for (Parameter p : parameters) {
                                    if ("outletStatus".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
                                        try {
                                            status = Integer.parseInt(p.getValue());
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                            // Both view methods get the same parsed status.
                            view.updateOutletStatus(status);
                            view.showOutletStatus(status);


                        }

                    }
                });
    }

    @Override
    public void sendControlCommand(final String deviceId, final String cmd, final String value) {
        // Busy goes up before the request, and both callbacks below bring it down through postBusy
        // with the default interval.
        setBusy(true);
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters")
                .build();
        Param param = new Param(cmd, value);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toCommandString());
        // The command is posted to the deviceId argument, while the tag uses this.deviceId. The
        // body is Param.toCommandString() with type application/json.
        httpService.postRequestBody(deviceId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, tag) {

                    @Override
                    public void onSuccess(SmBaseEntity response, String reponseTag) {
                        // A successful POST shows the sent value rather than refetching. value
                        // must parse as a decimal int; for example, "0" shows status 0.
                        view.showOutletStatus(Integer.parseInt(value));
                        view.updateOutletStatus(Integer.parseInt(value));

                        postBusy(false, getDefaultInterval());
                    }


                    @Override
                    public void onFailed(int code, String msg) {
                        // Inherited failure handling runs first, and busy is then reset as on
                        // success.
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
        // Lifecycle calls forward to the base class's start2() and stop2().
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
        // The cached device is used when present; otherwise getDevice() looks it up and caches the
        // result. A missing device gives an empty parameter list.
        SmartHomeDevice device = selectedDevice;
        if (selectedDevice == null) {
            device = getDevice(deviceId);
        }
        ArrayList<Parameter> parameters = device == null ? new ArrayList<Parameter>() : device.getParameters();
        // The final "power" parameter wins and "w" is appended. For example, power "7" shows "7w",
        // and no power parameter shows "w".
        for (Parameter p : parameters) {
            if ("power".equals(p.getName())) {
                value = p.getValue();
            }
        }
        value += "w";
        view.showPowerValue(value);
    }
}
