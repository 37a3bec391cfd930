/*
 * Drives a lamp's control screen. The power, color temperature and brightness parameter names come
 * from the ControlModel. Each write sends one parameter as a JSON command through
 * SmDeviceHttpManager and holds the busy flag inherited from PollingPresenter until the reply
 * arrives. queryDeviceState reads the first returned device's parameters and pushes brightness,
 * color temperature and an ON/OFF state to the LampView. Online/offline push events either show
 * OFFLINE or trigger a fresh query. onStart paints the last known state, queries once when the
 * device is connected and then calls start2; onStop calls stop2.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.LightingLampControlParameter;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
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

/**
 * 灯的Presenter
 */

public class LampPresenter extends PollingPresenter implements LampControl {
    public LampView view;
    public Context context;
    /**
     * The three parameter names stay null when the control model has no lamp parameter. powerValue
     * keeps the last power value read by queryDeviceState, where "1" means on, and onStart reuses
     * it.
     */
    public String colorTempParamName, brightnessParamName, powerParamName, powerValue;
    public String lampDeviceId;
    /**
     * Every request in this class goes through this one service: writes use postRequestBody and
     * state reads use getSmartHomeDevices.
     */
    public SmHistoryApi requestService;
    public ControlModel controlModel;
    public SmartHomeDevice device;
    public LightingLampControlParameter lampParameter;

    /**
     * The id is stored both as lampDeviceId and as the inherited deviceId, so the tags built from
     * either name the same device. device is looked up only once, here, and onStart reads its
     * connected flag.
     */
    public LampPresenter(Context context, LampView view, String id, ControlModel controlModel) {
        this.lampDeviceId = id;
        this.context = context;
        this.view = view;
        this.controlModel = controlModel;
        this.deviceId = id;
        this.requestService = new SmDeviceHttpManager();
        device = findDevice(id);
        lampParameter = controlModel.getLightingLampControlParameter();
        // Without a lamp control parameter the names remain null, so queryDeviceState matches no
        // parameter and leaves every value empty.
        if (lampParameter != null) {
            powerParamName = lampParameter.getLampParameterName();
            colorTempParamName = lampParameter.getColorTempName();
            brightnessParamName = lampParameter.getBrightnessName();
        }
    }

    /**
     * 设置色温值
     *
     * @param settingValue 色温值
     */
    @Override
    public void setColorTemp(long settingValue) {
        // Busy is set before the request. On success or failure it is released through postBusy
        // with the default interval, not cleared directly as setPower and setBrightness do.
        setBusy(true);
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        // The value is sent as decimal text, so 4000 becomes "4000".
        Param param = new Param(colorTempParamName, String.valueOf(settingValue));
        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // because the callbacks touch the view.
        requestService.postRequestBody(lampDeviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity deviceBack, String response) {
                        postBusy(false, getDefaultInterval());
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        // The base observer's failure handling runs first, and then busy is
                        // released so later commands are not blocked.
                        super.onFailed(statusCode, message);
                        postBusy(false, getDefaultInterval());
                    }

                });
    }

    /**
     * 轮询请求设备状态
     */
    @Override
    public void poll() {
        // Polling is skipped while the device is unknown to the manager or offline, so no request
        // is made for an unreachable lamp.
        if (findDevice(lampDeviceId) == null || !findDevice(lampDeviceId).isConnected()) {
            return;
        } else {
            queryDeviceState();
        }
    }

    @Override
    public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
    }

    /**
     * Fetches the device's current parameters and pushes them to the view. onStart, the online
     * event and poll all call it.
     */
    public final void queryDeviceState() {
        Logger2.create("HonYarLampPresenter").log("getDeviceCurrentData: start--------------");
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + lampDeviceId + "/parameters").build();
        requestService.getSmartHomeDevices(lampDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> deviceBack, String response) {
                        // An empty list changes nothing on screen. Only the first device in the
                        // list is read.
                        if (deviceBack.size() > 0) {
                            SmartHomeDevice d = deviceBack.get(0);
                            ArrayList<Parameter> parameters = d.getParameters();
                            // powerValue is reset before parsing, so a reply without the power
                            // parameter leaves "" and shows OFF.
                            powerValue = "";
                            // An empty string marks a value the reply did not carry, and the
                            // matching view update below is then skipped.
                            String brightnessValue = "", colorTempValue = "";
                            for (Parameter parameter : parameters) {
                                if (colorTempParamName != null && colorTempParamName.equals(parameter.getName())) {
                                    // A parameter that is present but has a null value falls back
                                    // to a default: color temperature 2700, brightness 1, power
                                    // "0" (off).
                                    if (parameter.getValue() == null) {
                                        colorTempValue = "2700";
                                    } else {
                                        colorTempValue = parameter.getValue();
                                    }
                                }
                                if (brightnessParamName != null && brightnessParamName.equals(parameter.getName())) {
                                    if (parameter.getValue() == null) {
                                        brightnessValue = "1";
                                    } else {
                                        brightnessValue = parameter.getValue();
                                    }
                                }
                                if (powerParamName != null && powerParamName.equals(parameter.getName())) {
                                    if (parameter.getValue() == null) {
                                        powerValue = "0";
                                    } else {
                                        powerValue = parameter.getValue();
                                    }
                                }
                            }

                            // The value is parsed as a decimal long, so "80" becomes 80.
                            // updateFragment(true) is sent before each numeric update.
                            if (!TextUtils.isEmpty(brightnessValue)) {
                                view.updateFragment(true);
                                view.updateBrightness(Long.valueOf(brightnessValue));
                            }
                            if (!TextUtils.isEmpty(colorTempValue)) {
                                view.updateFragment(true);
                                view.updateColorTemp(Long.valueOf(colorTempValue));
                            }
                            // Only the exact string "1" counts as on; "0", "" or any other text
                            // sets all four status views to OFF.
                            if ("1".equals(powerValue)) {
                                view.updateControlButtonStatus(SmartHomeConstant.DeviceState.ON);
                                view.updateStatusTips(SmartHomeConstant.DeviceState.ON, "");
                                view.updateViewPagerStatus(SmartHomeConstant.DeviceState.ON);
                                view.updateLambStatus(SmartHomeConstant.DeviceState.ON);
                            } else {
                                view.updateControlButtonStatus(SmartHomeConstant.DeviceState.OFF);
                                view.updateStatusTips(SmartHomeConstant.DeviceState.OFF, "");
                                view.updateViewPagerStatus(SmartHomeConstant.DeviceState.OFF);
                                view.updateLambStatus(SmartHomeConstant.DeviceState.OFF);
                            }
                        }
                    }
                });
    }

    /**
     * 设置开关状态
     *
     * @param power 开、关
     */
    @Override
    public void setPower(boolean power) {

        setBusy(true);
        // true maps to "1" and false to "0", the same encoding queryDeviceState reads back.
        String powerStatusCode = power ? "1" : "0";

        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();

        Param param = new Param(powerParamName, powerStatusCode);
        requestService.postRequestBody(lampDeviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity deviceBack, String response) {
                        // On success the view refreshes its changeable views; on failure busy is
                        // only cleared.
                        setBusy(false);
                        view.updateChangeableViews();
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        super.onFailed(statusCode, message);
                        setBusy(false);
                    }

                });
    }

    /**
     * 设置亮度
     *
     * @param settingValue 亮度值
     */
    @Override
    public void setBrightness(long settingValue) {
        setBusy(true);
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + deviceId + "/parameters").build();
        // The brightness value is sent as decimal text, and busy is cleared on either outcome.
        Param param = new Param(brightnessParamName, String.valueOf(settingValue));
        requestService.postRequestBody(lampDeviceId, RequestBody.create(MediaType.parse("application/json"), param.toCommandString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity deviceBack, String response) {
                        setBusy(false);
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        super.onFailed(statusCode, message);
                        setBusy(false);
                    }

                });
    }

    /**
     * Looks the id up in the shared SmartHomeDeviceManager singleton. Callers here check the
     * result for null.
     */
    public SmartHomeDevice findDevice(String deviceId) {
        return SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }


    /**
     * When a device online state changed,this method will be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevicePushEventRepertories.DeviceOnlineOfflinePushEvent event) {
        // The MAIN thread mode lets the handler update the view directly.
        boolean isOnline = event.isOnline();
        String changedDeviceId = event.getDeviceId();
        // Events for other devices are ignored.
        if (!TextUtils.isEmpty(changedDeviceId) && changedDeviceId.equals(deviceId)) {
            SmartHomeDevice changedDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
            if (changedDevice != null) {
                // The new flag is written onto the device object the manager returns, and poll
                // reads isConnected through the same lookup.
                changedDevice.setConnected(isOnline);
                if (!changedDevice.isConnected()) {
                    view.updateControlButtonStatus(SmartHomeConstant.DeviceState.OFFLINE);
                    view.updateStatusTips(SmartHomeConstant.DeviceState.OFFLINE, "");
                    view.updateViewPagerStatus(SmartHomeConstant.DeviceState.OFFLINE);
                    view.updateLambStatus(SmartHomeConstant.DeviceState.OFFLINE);
                } else {
                    // When the device comes back online, its state is queried at once rather than
                    // waiting for the next poll.
                    queryDeviceState();
                }
            }
        }
    }

    @Override
    public void onStart() {
        // With no device found at construction, no state is painted, but start2 still runs.
        if (device != null) {
            if (!device.isConnected()) {
                view.updateControlButtonStatus(SmartHomeConstant.DeviceState.OFFLINE);
                view.updateStatusTips(SmartHomeConstant.DeviceState.OFFLINE, "");
                view.updateViewPagerStatus(SmartHomeConstant.DeviceState.OFFLINE);
                view.updateLambStatus(SmartHomeConstant.DeviceState.OFFLINE);
            } else {
                // powerValue is null until a query has completed, so a first start shows OFF until
                // the reply arrives.
                if ("1".equals(powerValue)) {
                    view.updateControlButtonStatus(SmartHomeConstant.DeviceState.ON);
                    view.updateStatusTips(SmartHomeConstant.DeviceState.ON, "");
                    view.updateViewPagerStatus(SmartHomeConstant.DeviceState.ON);
                    view.updateLambStatus(SmartHomeConstant.DeviceState.ON);
                } else {
                    view.updateControlButtonStatus(SmartHomeConstant.DeviceState.OFF);
                    view.updateStatusTips(SmartHomeConstant.DeviceState.OFF, "");
                    view.updateViewPagerStatus(SmartHomeConstant.DeviceState.OFF);
                    view.updateLambStatus(SmartHomeConstant.DeviceState.OFF);
                }
                // The last known state is shown first, and then a fresh query is issued to correct
                // it.
                queryDeviceState();
            }
        }
        start2();
    }

    @Override
    public void onStop() {
        stop2();
    }
}
