/*
 * Drives the screen of a metered smart socket over the cloud device API, reading its capability
 * flags from a ControlModel. Polling inherited from PollingPresenter calls poll, which runs
 * refreshData to fetch the device's parameters and push the outlet state and parameter list to the
 * SocketView; showPower fetches the same list again for the power reading. sendControlCommand and
 * sendRawCommand post JSON bodies and release the busy state with postBusy. After a success, each
 * schedules another poll 500 ms later so the view reads back the device's reported state. Online
 * status reaches the view from the device-list callback and from online/offline push events whose
 * id matches this device.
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
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.AppExecutors;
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
public class ControlSocketPresenter extends PollingPresenter implements SocketPresenter {
    /**
     * Receives every status, parameter and connection update; the constructor also hands it to
     * SmDeviceHttpManager.
     */
    public SocketView view;

    public Logger2 log = Logger2.getLogger(ControlSocketPresenter.class.getSimpleName());
    //数据控制化
    public ControlModel controlModel;
    /**
     * Declared as SmHistoryApi but built as SmDeviceHttpManager; every request in this class goes
     * through it.
     */
    public SmHistoryApi api;

    /**
     * deviceId is the inherited field that the request tags, cache lookups and push filter compare
     * against; controlModel may be null, and then each flag method falls back to its own default.
     */
    public ControlSocketPresenter(String deviceId, SocketView view, ControlModel controlModel) {
        this.deviceId = deviceId;
        this.view = view;
        this.controlModel = controlModel;
        this.api = new SmDeviceHttpManager(view);
    }


    @Override
    public void poll() {
        refreshData();
    }

    //服务器设备目录更新上来，更新界面
    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        // Reads the cached device from SmartHomeDeviceManager rather than the event payload, so an
        // id missing from the cache reports offline.
        boolean isOnline = isConnected3();
        view.ifConnect(isOnline);
    }

    /**
     * 直接发送指令内容，deviceId 为 "default" 时使用当前设备
     */
    public void sendRawCommand(String deviceId, String command) {
        Logger2.getLogger("CommonsocketPresenter").debug("sendControlCommand: " + command);
        // The literal "default" selects this presenter's device; any other id is posted to as
        // given, so this method can address a different device.
        if ("default".equals(deviceId)) {
            deviceId = this.deviceId;
        }
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // command is sent verbatim as the JSON body; no subscribeOn or observeOn is applied here,
        // so the callbacks use whatever threading postRequestBody's observable already has.
        api.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), command))
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity baseEntity, String responseString) {
                        // Busy is released with the default interval, then a poll is queued 500 ms
                        // later on the main thread to read back the device's reported state.
                        postBusy(false, getDefaultInterval());
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        postBusy(false, getDefaultInterval());
                        // On failure the poll runs at once, so the view is reset to the server's
                        // current state rather than keeping the command's value.
                        poll();
                    }
                });
    }

    @Override
    public boolean isLoading() {
        // Each flag method maps one SocketPresenter question to one ControlModel flag; with no
        // model the defaults are false for isLoading, isSwitchPending and isLocalMode, and true
        // for isControllable, hasStatistics, isClearSupported and hasPowerDisplay.
        if (controlModel!=null) {
            return controlModel.isShowTime();
        }
        return false;
    }

    @Override
    public SmartHomeDevice getDevice(String deviceId) {
        // Looks up any id in the shared device cache, not only this presenter's, and returns
        // whatever the manager returns for an unknown id.
        return SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    /**
     * 是否已经可以控制插座
     */
    @Override
    public boolean isControllable() {
        boolean b = true;
        if (controlModel!=null) {
            b = controlModel.isNowStateShow();
        }
        return b;
    }

    @Override
    public boolean isSwitchPending() {
        boolean b = false;
        if (controlModel!=null) {
            b = controlModel.isSocketOpenShow();
        }
        return b;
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
        // Returns false when the device is not in the manager's cache, so a device that has not
        // been loaded reads as offline.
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
        boolean ret = false;
        if (controlModel!=null) {
            ret = controlModel.isEnergyCountShow();
        }
        return ret;
    }


    /**
     * 查询统计按钮控制
     */
    @Override
    public boolean hasStatistics() {
        boolean b = true;
        if (controlModel!=null) {
            b = controlModel.isSocketTipShow();
        }
        return b;
    }

    @Override
    public boolean isClearSupported() {
        boolean b = true;
        if (controlModel!=null) {
            b = controlModel.isButtonLineShow();
        }
        return b;
    }

    @Override
    public boolean hasPowerDisplay() {
        boolean b = true;
        if (controlModel!=null) {
            b = controlModel.isPowerCountShow();
        }
        return b;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        boolean online = event.isOnline();
        String eventDeviceId = event.getDeviceId();
        // Push events for other devices are ignored, and an empty or null event id never matches.
        if (!TextUtils.isEmpty(eventDeviceId) && eventDeviceId.equals(deviceId)) {
            view.ifConnect(online);
        }
    }

    @Override
    public void start() {
        super.start2();
    }

    @Override
    public void stop() {
        super.stop2();
    }

    //==============================HTTP======================================

    @Override
    public void refreshData() {
        //校对本地插座的实际状态，服务端的状态，另一个终端的状态

        final ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" +
                deviceId + "/parameters").build();
        // Only the first device in the response is used; an empty list leaves the view unchanged.
        api.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String responseString) {
                        if (devices.size() > 0) {
                            ArrayList<Parameter> parameters = devices.get(0).getParameters();
                            // value is declared outside the loop: "1" gives 1, "0" gives 0, and
                            // anything else, such as "" or "2", keeps the current value, which is
                            // 0 for the first match or the previous match's value after that.
                            int value = 0;
                            for (Parameter p : parameters) {
                                if ("outletStatus".equals(p.getName())) {
                                    String temp = p.getValue();
                                    if (!TextUtils.isEmpty(temp)) {
                                        if ("1".equals(temp)) {
                                            value = 1;
                                        } else if ("0".equals(temp)) {
                                            value = 0;
                                        }
                                    }
                                    // These three view calls sit inside the loop, so they run once
                                    // per outletStatus parameter; with no such parameter the view
                                    // gets no update, not even the parameter list.
                                    view.updateOutletStatus(value);//update ui level2
                                    view.showOutletStatus(value);//update data level1
                                    view.showParameters(parameters);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void sendControlCommand(final String deviceId, final String paraName, final String value) {
        // Busy is set before the request; postBusy clears it in both callbacks.
        setBusy(true);
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + this.deviceId + "/parameters").build();
        Param param = new Param(paraName,value);
        // Param turns the name/value pair into the JSON body through toCommandString.
        api.postRequestBody(deviceId,RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmBaseEntity baseEntity, String responseString) {
                        // The view takes the requested value, not anything from the response,
                        // before the delayed poll confirms it; value must be a decimal integer
                        // string such as "1" or parseInt throws.
                        view.showOutletStatus(Integer.parseInt(value));
                        view.updateOutletStatus(Integer.parseInt(value));
                        //等到服务端的数据大概500ms
                        postBusy(false, getDefaultInterval());
                        AppExecutors.postMainDelayed(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        super.onFailed(code, errorMessage);
                        // On failure busy is cleared but no poll follows, so the view keeps
                        // whatever it last showed.
                        postBusy(false, getDefaultInterval());
                    }
                });
    }

    @Override
    public void showPower() {
        final ObserverTag observerTag = new ObserverTag.Builder()
                .setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // Fetches the device list again rather than reusing the result of refreshData.
        api.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String responseString) {
                        if (devices.size() > 0) {
                            ArrayList<Parameter> parameters = devices.get(0).getParameters();
                            // The last parameter named power wins; a null value becomes "0" and a
                            // missing parameter leaves the string empty, so the view gets, for
                            // example, "15w", "0w" or just "w".
                            String value = "";
                            for (Parameter p : parameters) {
                                if ("power".equals(p.getName())) {
                                    value = p.getValue() == null ? "0" : p.getValue();
                                }
                            }
                            String wv = value + "w";
                            view.showPowerValue(wv);//update data level1
                        }
                    }
                });

    }

}
