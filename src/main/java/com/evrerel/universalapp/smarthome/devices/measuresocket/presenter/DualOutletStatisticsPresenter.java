/*
 * Drives a SocketView for one device id. It reads the device's parameters from the cloud, turns
 * the outletStatus parameter into an int for the view, posts single parameter commands, and
 * forwards online/offline pushes for the same device. Each poll() runs one refreshData() fetch,
 * and start()/stop() hand off to the base class's start2()/stop2(). selectedDevice is shared
 * state: getDevice() and isConnected3() overwrite it from SmartHomeDeviceManager, and showPower()
 * reads it, looking the device up only while it is still null. sendControlCommand() raises the
 * busy flag before posting and lowers it through postBusy() on both success and failure.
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

public class DualOutletStatisticsPresenter extends PollingPresenter implements SocketPresenter {

    public Logger2 logger = Logger2.getLogger(DualOutletStatisticsPresenter.class.getSimpleName());
    public SocketView view;

    public SmHistoryApi httpService;

    /**
     * The HTTP manager takes the view as its constructor argument. deviceId fills the inherited
     * field that request tags, device lookups and the push filter below all compare against.
     */
    public DualOutletStatisticsPresenter(String deviceId, SocketView view) {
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
        // The device manager may not know deviceId here. isConnected3 handles an unknown
        // device by reporting it as disconnected.
        if (isConnected3()) {
            view.ifConnect(true);
        } else {
            view.ifConnect(false);
        }
    }

    public SmartHomeDevice selectedDevice;

    /**
     * Looks the device up in SmartHomeDeviceManager and caches the result in selectedDevice for
     * showPower(). An id the manager does not hold caches and returns null.
     */
    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        selectedDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        return selectedDevice;
    }

    /**
     * Capability flags read by the view. This variant reports controllable, not switch-pending,
     * with statistics and clear support, and without power display, local mode or loading state.
     */
    @Override
    public boolean isControllable() {
        return true;
    }

    @Override
    public boolean isSwitchPending() {
        return false;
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
        return true;
    }

    @Override
    public boolean hasPowerDisplay() {
        return false;
    }

    @Override
    public void refreshData() {
        // The tag names the device's parameters endpoint and is built per call from the current
        // deviceId before it is handed to ResponseObserver.
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters")
                .build();
        // The fetch runs on the IO scheduler and results arrive on the Android main thread, so
        // onSuccess can update the view directly.
        httpService.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, tag) {

                    @Override
                    public void onSuccess(List<SmartHomeDevice> response, String responseTag) {
                        // An empty list leaves the view untouched; otherwise only the first device
                        // is used.
                        if (response.size() > 0) {
                            int status = 0;
                            SmartHomeDevice device = response.get(0);
                            // The connection flag from the HTTP response is replaced by the device
                            // manager's state for the same id.
                            device.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(device.getId()));

                            ArrayList<Parameter> parameters = device.getParameters();
                            if (parameters != null) {
                                // Every parameter is scanned, so a later outletStatus overrides an
                                // earlier one, and a missing, empty or non-numeric value leaves
                                // status at 0. For example, [outletStatus="1", power="12"] gives
                                // 1, while outletStatus="on" gives 0.
                                for (Parameter p : parameters) {
                                    if ("outletStatus".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
                                        try {
                                            status = Integer.parseInt(p.getValue());
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }

                            view.updateOutletStatus(status);
                            view.showOutletStatus(status);


                        }
                    }
                });
    }

    @Override
    public void sendControlCommand(final String deviceId, final String cmd, final String value) {
        // Busy is raised before the request; each callback below passes false and the default
        // interval to postBusy.
        setBusy(true);
        ObserverTag tag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters")
                .build();
        Param param = new Param(cmd, value);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toCommandString());
        // The POST targets the deviceId argument, while the tag above uses this.deviceId. The JSON
        // body is whatever Param.toCommandString() builds from cmd and value.
        httpService.postRequestBody(deviceId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, tag) {

                    @Override
                    public void onSuccess(SmBaseEntity response, String reponseTag) {
                        // The view is updated from the sent value, not from a new fetch. This
                        // relies on value parsing as a decimal int; for example, "1" shows status
                        // 1.
                        view.showOutletStatus(Integer.parseInt(value));
                        view.updateOutletStatus(Integer.parseInt(value));
                        postBusy(false, getDefaultInterval());
                    }


                    @Override
                    public void onFailed(int code, String msg) {
                        // Base failure handling runs first, then busy is cleared exactly as on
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
        return true;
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
        // Lifecycle calls map onto the base class's start2() and stop2().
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
        // Reuses the device cached by getDevice() or isConnected3() and queries the manager only
        // when nothing is cached. An unknown device yields an empty parameter list.
        SmartHomeDevice device = selectedDevice;
        if (selectedDevice == null) {
            device = getDevice(deviceId);
        }
        ArrayList<Parameter> parameters = device == null ? new ArrayList<Parameter>() : device.getParameters();
        // The last "power" parameter wins and "w" is appended, so power "15" shows "15w", and a
        // device with no power parameter shows just "w".
        for (Parameter p : parameters) {
            if ("power".equals(p.getName())) {
                value = p.getValue();
            }
        }
        value += "w";
        view.showPowerValue(value);
    }
}
