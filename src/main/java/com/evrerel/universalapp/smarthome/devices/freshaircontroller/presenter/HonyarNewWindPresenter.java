/*
 * Drives the fresh-air device screen. It reads the device's parameter list from the cloud API,
 * turns the powerStatus and fanMode values into a power flag and a WindMode, and pushes them to
 * the WindViewContract view. User actions from the view, a power toggle or a fan speed, go back to
 * the same device as single-parameter POST bodies. The constructor looks up the cached device and
 * polls once, so the view must already accept updates when the presenter is built. Power and fan
 * state live in fields shared by the response callback, togglePower and setFanMode.
 */
package com.evrerel.universalapp.smarthome.devices.freshaircontroller.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.PollingPresenter;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.view.WindViewContract;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmartHomeDeviceEventRepertories;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 新风机更新界面
 */
public class HonyarNewWindPresenter extends PollingPresenter implements WindPresenterContract{

    /**
     * Performs the parameter read and write calls; it is constructed with the view, which is a
     * LoadingView.
     */
    public final SmDeviceHttpManager deviceService;
    public WindViewContract view;
    /**
     * Cached device record, re-read from SmartHomeDeviceManager in the constructor, on each
     * device-list event and on each parameter response; its connection flag decides whether
     * responses reach the view.
     */
    public SmartHomeDevice device;
    public String fanMode;
    /**
     * Last known power state: set from the server's powerStatus and flipped locally by
     * togglePower.
     */
    public boolean powerOn;
    /**
     * Last fan speed parsed from the server; it keeps its previous value when a response carries
     * no usable fanMode.
     */
    public WindMode windMode;
    public int deviceTypeId;

    /**
     * Wire values of the powerStatus parameter; any value other than "1" reads as off.
     */
    public final String powerOnValue = "1";
    public final String powerOffValue = "0";
    /**
     * Wire values of the fanMode parameter, used both to parse responses and to build requests;
     * they must stay compile-time constants because the parser uses them as switch case labels.
     */
    public final String fanLowValue = "1";
    public final String fanMidValue = "2";
    public final String fanHighValue = "3";

    public HonyarNewWindPresenter(WindViewContract windViewContract, String deviceId,
            int deviceTypeId) {
        this.view = windViewContract;
        this.deviceId = deviceId;
        this.deviceTypeId = deviceTypeId;
        this.deviceService = new SmDeviceHttpManager(windViewContract);
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        // Runs one refresh right away, which calls back into the view before the constructor
        // returns.
        poll();
    }

    @Override
    public void togglePower() {
        // Optimistic update: the flag flips and the view changes without waiting for the POST
        // result. For example, off becomes on, "1" is sent and the view shows on at once; the next
        // parameter response overwrites powerOn with the device's reported value.
        powerOn = !powerOn;
        String value = powerOn ? powerOnValue : powerOffValue;
        sendParam(new Param("powerStatus",value));
        view.updatePowerStatus(powerOn);
    }



    @Override
    public void poll() {
        // Shows the cached connection state first, then requests fresh parameters whose response
        // updates power and fan.
        view.updateDeviceConnectStatus(device.isConnected());
        loadDeviceParameters();
    }

    /**
     * Re-resolves the device after a device-list refresh; a device no longer in the cache is shown
     * as disconnected.
     */
    @Override public void onDeviceList(SmartHomeDeviceEventRepertories.GetDeviceListEvent event) {
        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        view.updateDeviceConnectStatus(device != null && device.isConnected());
    }

    private void loadDeviceParameters() {
        // The same path string serves as the observer tag for both the read here and the write in
        // sendParam.
        String tag = "espapi/cloud/json/devices/" + deviceId + "/parameters";
        ObserverTag observerTag = new ObserverTag.Builder().setTag(tag).build();
        Logger2.getLogger("honyar new wind device info").log("数据改变或者初始化");
        ResponseObserver<List<SmartHomeDevice>> observer =
                new ResponseObserver<List<SmartHomeDevice>>(observerTag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> smartHomeDevices, String msg) {
                        // Refreshes the cached device so the connection check below uses the
                        // latest state.
                        device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);

                        // Only the first returned device is read; an empty list leaves all state
                        // and the view untouched.
                        if (smartHomeDevices.size()>0){
                            ArrayList<Parameter> parameters = smartHomeDevices.get(0).getParameters();
                            if (parameters!=null) {
                                for (Parameter parameter : parameters) {
                                    if ("powerStatus".equals(parameter.getName())&&null!=parameter.getValue()) {
                                        // For example, "1" gives true, while "0" or any other
                                        // non-null value gives false.
                                        powerOn = powerOnValue.equals(parameter.getValue());
                                    }
                                    if ("fanMode".equals(parameter.getName())&&null!=parameter.getValue()) {
                                        String value = parameter.getValue();
                                        WindMode wm;
                                        // Any value outside the three constants, for example "0",
                                        // maps to None.
                                        switch (value){
                                            case fanLowValue:
                                                wm = WindMode.Low;
                                                break;
                                            case fanMidValue:
                                                wm = WindMode.Mid;
                                                break;
                                            case fanHighValue:
                                                wm = WindMode.High;
                                                break;
                                            default:
                                                wm = WindMode.None;
                                                break;
                                        }
                                        windMode = wm;
                                    }
                                }
                            }

                            // Nothing is pushed to the view while offline; the fan mode is shown
                            // only while powered on, because the radio buttons are disabled when
                            // off.
                            if (device.isConnected()){
                                view.updatePowerStatus(powerOn);
                                if (powerOn){
                                    view.updateWindMode(windMode);
                                }
                            }
                        }
            }
        };
        // The network call runs on the IO scheduler and the callback on the Android main thread,
        // so onSuccess may touch widgets directly.
        deviceService.getSmartHomeDevices(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Wraps one parameter in a list and posts it as the request body; the response is ignored, so
     * the screen learns the device's actual state only from the next parameter read.
     */
    private void sendParam(Param param){
        List<Param> params = new ArrayList<>();
        params.add(param);
        String tag = "espapi/cloud/json/devices/" + deviceId + "/parameters";
        ObserverTag observerTag = new ObserverTag.Builder().setTag(tag).build();
        deviceService.postRequestBody(deviceId, RetrofitManager.buildParamsBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                    @Override public void onSuccess(SmBaseEntity smBaseEntity, String msg) {

                    }

                });
    }

    @Override
    public void setFanMode(WindMode mode) {
        // None falls to default, so fanMode becomes null and that null is posted as the parameter
        // value.
        switch (mode){
            case Low:
                fanMode = fanLowValue;
                break;
            case Mid:
                fanMode = fanMidValue;
                break;
            case High:
                fanMode = fanHighValue;
                break;
            default:
                fanMode = null;
                break;
        }
        sendParam(new Param("fanMode",fanMode));
    }

    /**
     * Fan speed shared by presenter and view; None stands for any fanMode value other than the
     * three known ones.
     */
    public enum WindMode{
        None,
        Low,
        Mid,
        High,
    }

    /**
     * Passes the title straight through; the view ignores empty text.
     */
    @Override
    public void updateTitle(String stringExtra) {
        view.updateTitle(stringExtra);
    }
}
