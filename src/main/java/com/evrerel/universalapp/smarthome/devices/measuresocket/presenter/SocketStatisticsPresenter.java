/*
 * Drives a SocketView for a single cloud socket, mainly by showing the outlet on/off state. The
 * view refreshes on each poll, after a control command and when connectivity events arrive.
 * Polling runs refreshData, which downloads the device's parameters and passes the parsed
 * outletStatus to the view. sendControlCommand posts one parameter and holds the busy state until
 * the server answers. The device field is refreshed by isConnected3 and getDevice and is read by
 * showPower.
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

public class SocketStatisticsPresenter extends PollingPresenter implements SocketPresenter {

    public Logger2 logger = Logger2.getLogger(SocketStatisticsPresenter.class.getSimpleName());
    public SocketView view;
    /**
     * Holds the most recent manager lookup and may be null; showPower looks the device up again
     * when it is empty.
     */
    public SmartHomeDevice device;
    /**
     * Created from the view, so HTTP calls are bound to the view given to the constructor.
     */
    public SmHistoryApi manager;

    public SocketStatisticsPresenter(String deviceId, SocketView view) {
        // deviceId is inherited from PollingPresenter. It selects the device for fetches, event
        // filtering and observer tags.
        this.deviceId = deviceId;
        this.view = view;
        manager = new SmDeviceHttpManager(view);
    }

    /**
     * Lets the anonymous observers below reach the view field of the enclosing presenter.
     */
    public static SocketView getView(SocketStatisticsPresenter presenter) {
        return presenter.view;
    }

    @Override
    public boolean isControllable() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isSwitchPending() {
        return true;
    }

    @Override
    public void setSwitchState(String id, boolean on) {

    }

    @Override
    public boolean isConnected3() {
        // Re-reads the device from the manager each time and stores it in device. A missing device
        // returns false.
        this.device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) return device.isConnected();
        return false;
    }

    @Override
    public void start() {
        // start and stop simply forward to the base class's start2 and stop2.
        start2();
    }

    @Override
    public void stop() {
        stop2();
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Looks up the id passed in, not the field, and replaces the cached device with the result
        // even when that is null.
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        return device;
    }

    @Override
    public boolean isLocalMode() {
        return false;
    }

    @Override
    public boolean hasPowerDisplay() {
        return false;
    }

    @Override
    public boolean isClearSupported() {
        return false;
    }

    @Override
    public void showPower() {
        ArrayList<String> list = new ArrayList<>();
        // Falls back to a lookup only when no device is cached yet; when no device is found, an
        // empty list is used.
        SmartHomeDevice tmp = device;
        if (tmp == null) {
            tmp = getDevice(deviceId);
        }
        List<Parameter> parameters = tmp == null ? new ArrayList<Parameter>() : tmp.getParameters();
        String power = "";

        // The last parameter named "power" determines the value.
        for (Parameter parameter : parameters) {
            if ("power".equals(parameter.getName())) {
                power = parameter.getValue();
            }
        }
        // Adds the watt unit, turning "35" into "35w".
        power = power + "w";
        view.showPowerValue(power);
    }

    @Override
    public void refreshData() {
        // Observer tag for this device's parameters endpoint, passed with the constant 1 to
        // ResponseObserver.
        final ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        manager.getSmartHomeDevices(deviceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String des) {
                        // Does nothing when the server returns no devices, and reads only the
                        // first entry otherwise.
                        if (devices.size() > 0) {
                            SmartHomeDevice smartHomeDevice = devices.get(0);
                            // Copies the manager's connection state onto the fetched device. That
                            // device stays local to the callback and does not replace the device
                            // field.
                            smartHomeDevice.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(smartHomeDevice.getId()));
                            // Stays 0 if outletStatus is missing, empty or unparsable. For
                            // example, "1" yields 1, while "x" keeps 0 because the exception is
                            // ignored.
                            int outletStatus = 0;
                            List<Parameter> parameters = smartHomeDevice.getParameters();
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {

                                    if ("outletStatus".equals(parameter.getName())) {
                                        if (!TextUtils.isEmpty(parameter.getValue())) {
                                            try {
                                                outletStatus = Integer.parseInt(parameter.getValue());
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                            // The view gets the parsed value through updateOutletStatus and then
                            // through showOutletStatus.
                            getView(SocketStatisticsPresenter.this).updateOutletStatus(outletStatus);
                            getView(SocketStatisticsPresenter.this).showOutletStatus(outletStatus);

                        }
                    }
                });
    }

    @Override
    public boolean hasStatistics() {
        return false;
    }

    @Override
    public void sendControlCommand(String deviceId, final String parameterName, final String value) {
        // Busy goes true before posting, and both response branches reset it, so each completed
        // request clears it.
        setBusy(true);
        // The tag is built from this.deviceId, while the request targets the deviceId parameter.
        final ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        Param parameter1 = new Param(parameterName, value);
        manager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), parameter1.toCommandString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity response, String des) {
                        // Trusts the command and shows the sent value parsed as an int. For
                        // example, value "1" leads to showOutletStatus(1) and then
                        // updateOutletStatus(1).
                        getView(SocketStatisticsPresenter.this).showOutletStatus(Integer.parseInt(value));
                        getView(SocketStatisticsPresenter.this).updateOutletStatus(Integer.parseInt(value));
                        postBusy(false, getDefaultInterval());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        // After the base failure handling, busy is cleared with the same delay
                        // argument as on success.
                        postBusy(false, getDefaultInterval());
                    }
                });
    }

    /**
     * Received on the main thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String id = event.getDeviceId();
        // Ignores pushes whose device id is empty or belongs to another device.
        if (TextUtils.isEmpty(id) || !id.equals(deviceId)) {
            return;
        } else {
            view.ifConnect(online);
        }
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent list) {
        boolean isConnect = false;
        // The event payload is unused; connection state comes from the manager, and an unknown id
        // counts as offline.
        SmartHomeDevice found = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        isConnect = found != null && found.isConnected();
        view.ifConnect(isConnect);
    }

    @Override
    public void poll() {
        // Polling refetches the parameters by delegating to refreshData.
        refreshData();
    }
}
