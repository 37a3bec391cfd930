/*
 * Drives a SocketView for a metering socket: outlet on/off state, connection state and the power
 * figure. PollingPresenter ticks call poll, which reloads the device from the server and pushes
 * its outletStatus to the view. sendControlCommand sends a key/value command and holds the busy
 * flag until the reply. Connection changes come from two sources: the device-list event, checked
 * against the SmartHomeDeviceManager cache, and the EventBus online/offline push, filtered by
 * device id. The device field is written by getDevice and isConnected3 and read by showPower.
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

public class SocketStatisticsPresenterCopy extends PollingPresenter implements SocketPresenter {

    public SocketView view;
    /**
     * Never touched by refreshData; its callback uses a local variable of the same name.
     */
    public SmartHomeDevice device;
    public Logger2 logger = Logger2.getLogger(SocketStatisticsPresenterCopy.class.getSimpleName());
    /**
     * Created from the view and shared by the fetch and the command post.
     */
    public SmHistoryApi manager;

    public SocketStatisticsPresenterCopy(String mDeviceId, SocketView socketView) {
        // Sets the deviceId inherited from PollingPresenter, which every lookup, request and event
        // check below reads.
        this.deviceId = mDeviceId;
        this.view = socketView;
        this.manager = new SmDeviceHttpManager(socketView);
    }

    @Override
    public void poll() {
        // Each tick asks the server again instead of relying on the cache.
        refreshData();
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // 刷新设备列表成功后通知Fragment去刷新UI
        SmartHomeDevice found = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        // A null lookup is treated as disconnected.
        if (found != null && found.isConnected()) {
            view.ifConnect(true);
        } else {
            view.ifConnect(false);
        }
    }

    @Override
    public boolean isControllable() {
        return false;
    }

    @Override
    public boolean isSwitchPending() {
        return true;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // The lookup result, including null, replaces the cached device that showPower reads.
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        return device;
    }

    @Override
    public void setSwitchState(String deviceId, boolean state) {
    }

    @Override
    public boolean isConnected3() {

        // Updates the cached device while checking; returns false for an unknown id.
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            return device.isConnected();
        }
        return false;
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

        // Tag formed from the presenter's deviceId and given to ResponseObserver with the request.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        manager.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(1, observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> result, String message) {
                        // No devices in the result means no view update.
                        if (result.size() > 0) {
                            SmartHomeDevice device = result.get(0);
                            // The connected flag is taken from SmartHomeDeviceManager rather than
                            // from the fetched record.
                            device.setConnected(SmartHomeDeviceManager.getInstance().isDeviceConnected(device.getId()));
                            ArrayList<Parameter> parameters = device.getParameters();
                            // Default of 0 is kept when the parameter is absent, empty or not an
                            // integer; a later parseable match overwrites an earlier one. Example:
                            // "0" gives 0, "1" gives 1, and "x" is caught silently, leaving 0.
                            int status = 0;
                            if (parameters != null) {
                                for (Parameter parameter : parameters) {
                                    if ("outletStatus".equals(parameter.getName())) {
                                        if (!TextUtils.isEmpty(parameter.getValue())) {
                                            try {
                                                status = Integer.parseInt(parameter.getValue());
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                            // updateOutletStatus and showOutletStatus get the same value.
                            view.updateOutletStatus(status);
                            view.showOutletStatus(status);
                        }
                    }
                });
    }

    @Override
    public void sendControlCommand(final String deviceId, String key, final String value) {
        // The busy flag is raised first and lowered by postBusy after success or failure.
        setBusy(true);
        // The tag names this.deviceId, while the post is addressed to the deviceId parameter.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        Param param = new Param(key, value);
        String content = param.toCommandString();
        manager.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), content))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(1, observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity result, String message) {
                        // The new state shown is the value that was sent, parsed as an integer, so
                        // value must be a string like "0" or "1".
                        view.showOutletStatus(Integer.parseInt(value));
                        view.updateOutletStatus(Integer.parseInt(value));
                        postBusy(false, getDefaultInterval());
                    }

                    @Override
                    public void onFailed(int errorCode, String failedMessage) {
                        super.onFailed(errorCode, failedMessage);
                        // Lowering busy on failure as well prevents the presenter from staying
                        // busy.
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

    /**
     * 监听设备上下线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean isOnline = event.isOnline();
        String id = event.getDeviceId();
        // Only events carrying this presenter's deviceId change the view.
        if (!TextUtils.isEmpty(id)) {
            if (id.equals(deviceId)) {
                if (isOnline) {
                    view.ifConnect(true);
                } else {
                    view.ifConnect(false);
                }
            }
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void start() {
        // start and stop hand off to PollingPresenter's start2 and stop2.
        start2();
    }

    @Override
    public void stop() {
        stop2();
    }

    @Override
    public void showPower() {
        ArrayList<Parameter> parameterArrayList = new ArrayList<>();
        String strPower = "";
        // A cached device, if any, is used as it is; otherwise one lookup is made.
        if (device == null) {
            device = getDevice(this.deviceId);
        }
        // A missing device yields an empty list, so the view shows only "w".
        parameterArrayList = device == null ? new ArrayList<Parameter>() : device.getParameters();
        for (Parameter parameter : parameterArrayList) {
            String name = parameter.getName();
            if ("power".equals(name)) {
                strPower = parameter.getValue();
            }
        }
        // The unit is appended to the last power value seen; for example, "230" becomes "230w".
        strPower += "w";
        view.showPowerValue(strPower);
    }
}
