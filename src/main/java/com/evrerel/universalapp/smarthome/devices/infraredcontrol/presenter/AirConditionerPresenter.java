/*
 * Keeps an air conditioner's last known settings in fields and turns each key action into a
 * command posted for the device. The constructor fills default mode and fan-speed lists, then
 * fetches the device's stored IR code info. If that info carries an acstate block, applyState
 * narrows the lists and temperature limits on the main thread. Each action builds a Param command
 * string under its own key, posts it through controlService on an io thread and handles the reply
 * on the main thread. Mode and fan speed step through the option lists and are committed on
 * success; power flips first and reverts on error.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.model.AcStateEntity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.InfraredModeView;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmIrcodeHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.http.model.SmIrcodeCookieInfoRspEntity;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Base64Util;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AirConditionerPresenter implements AirConditionerActions{
    public final ZBaseActivity activity;
    public InfraredModeView view;
    public List<String> modeOptions;
    public List<String> windSpeedOptions;

    /**
     * Mode codes as mapped in applyState: "1" AUTO, "2" COLD, "3" DEHUMI, "4" VENT, "5" HEAT. The
     * value must be in modeOptions for nextMode to advance from it.
     */
    public String mode = "1";
    public SmHistoryApi controlService;
    public SmIrcodeHttpManager irCodeService;
    public String deviceId;
    /**
     * Stays inside [minTemp, maxTemp] through the bounds checks in adjustTemperature; the
     * constructor starts it at 25.
     */
    public int targetTemp;
    /**
     * Defaults give a 16 to 30 range until applyState replaces both limits with the device's
     * values.
     */
    public int maxTemp = 30;
    public int minTemp = 16;
    /**
     * Only "0" or "1" are produced here; it starts at "0" locally and is not read from the device.
     */
    public String powerStatus = "0";
    /**
     * Fan codes as mapped in applyState: "5" AUTO, "1" LOW, "2" MEDIUM, "3" HIGH.
     */
    public String windSpeed ="5";

    public AirConditionerPresenter(String deviceId, ZBaseActivity activity, InfraredModeView view){
        this.deviceId = deviceId;
        this.view = view;
        this.activity = activity;
        targetTemp = 25;
        controlService = new SmDeviceHttpManager(activity);
        irCodeService = new SmIrcodeHttpManager(activity);
        // Runs last because the fetch it starts needs deviceId and irCodeService, which are set
        // above.
        initData();
    }

    /**
     * The insertion order of each list is the order in which switchMode and switchWindSpeed cycle.
     */
    public final void initData() {
        modeOptions = new ArrayList<>();
        modeOptions.add("1");//"自动"
        modeOptions.add("2");//"制冷"
        modeOptions.add("3");//"抽湿"
        modeOptions.add("4");//"送风"
        modeOptions.add("5");//"制热"

        windSpeedOptions = new ArrayList<>();
        windSpeedOptions.add("5");//"自动"
        windSpeedOptions.add("1");//"低"
        windSpeedOptions.add("2");//"中"
        windSpeedOptions.add("3");//"高"

        // There is no observeOn here, so onSuccess runs on the io thread. That is why the state is
        // applied on the main thread.
        irCodeService.getCookieInfo(deviceId).subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<SmIrcodeCookieInfoRspEntity>(null) {
                    @Override
                    public void onSuccess(SmIrcodeCookieInfoRspEntity response, String desc) {
                        // The code value is Base64 text that decodes to JSON shaped as
                        // {"ircode":{"acstate":{...}}}. If the value is empty or either key is
                        // missing, nothing happens and the defaults stay.
                        String encryptCodeValue = response.getIrCode().getEncryptCodeValue();
                        if(!TextUtils.isEmpty(encryptCodeValue)){
                            JSONObject rspJsonObj = JSON.parseObject(new String(Base64Util.decode(encryptCodeValue, 0)));
                            if (rspJsonObj.containsKey("ircode")) {
                                JSONObject _tmpObj = rspJsonObj.getJSONObject("ircode");
                                if (_tmpObj.containsKey("acstate"))
                                {
                                    final AcStateEntity acStateEntity = _tmpObj.getObject("acstate", AcStateEntity.class);
                                    AppExecutors.postMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            applyState(acStateEntity);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * A null state is ignored. Limits are always taken from the state, but each option list is
     * replaced only when the state gives a non-empty list. Names outside the switch cases are
     * skipped, and the device's order becomes the cycle order.
     */
    public final void applyState(final AcStateEntity state){
        if (state != null){
            // targetTemp is not moved into the new range here; the next adjustTemperature call
            // compares it against these limits.
            this.maxTemp = state.getMax_temp();
            this.minTemp = state.getMin_temp();
            if (state.getModel() != null && state.getModel().size()>0){
                modeOptions.clear();
                for (String mode :state.getModel()){
                    switch (mode){
                        case "AUTO":
                            modeOptions.add("1");
                            break;
                        case "COLD":
                            modeOptions.add("2");
                            break;
                        case "DEHUMI":
                            modeOptions.add("3");
                            break;
                        case "VENT":
                            modeOptions.add("4");
                            break;
                        case "HEAT":
                            modeOptions.add("5");
                            break;
                    }
                }
            }
            if (state.getWindspeed() != null && state.getWindspeed().size()>0){
                windSpeedOptions.clear();
                for (String speed:state.getWindspeed()){
                    switch (speed){
                        case "AUTO":
                            windSpeedOptions.add("5");
                            break;
                        case "LOW":
                            windSpeedOptions.add("1");
                            break;
                        case "MEDIUM":
                            windSpeedOptions.add("2");
                            break;
                        case "HIGH":
                            windSpeedOptions.add("3");
                            break;
                    }
                }
            }
            // The first entry of each list becomes both the displayed and the current value. For
            // example, a device listing COLD then HEAT starts at mode "2" and cycles "2" to "5".
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    view.setMode(modeOptions.get(0));
                    mode = modeOptions.get(0);
                    view.setWindSpeedMode(windSpeedOptions.get(0));
                    windSpeed = windSpeedOptions.get(0);
                }
            });
        }
    }

    @Override
    public void togglePower() {
        // The flip happens before the request, and onError undoes it.
        final String previousStatus = powerStatus;
        // "0" becomes "1", and any other value becomes "0". previousStatus keeps the old value for
        // rollback.
        powerStatus = powerStatus.equals("0") ? "1" : "0";
        String key = "powerStatus";
        // The command string is sent as an application/json request body for this deviceId.
        String jsonObject = new Param(key, powerStatus).toCommandString();
        // Work runs on an io thread and callbacks on the main thread, so they can touch the view.
        controlService.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SmBaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SmBaseEntity data) {
                view.hideLoading();
                Logger2.getLogger("ControlPresenter").log("onClickNext onNext" + data.getResultCode() + " ---- " + data.getResultCodeMessage());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // For example, "0" is flipped to "1" and sent; if the request fails, the field
                // returns to "0".
                powerStatus = previousStatus;
                Logger2.getLogger("ControlPresenter").log("onClickNext onError" + e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void adjustTemperature(InfraredManager.AirConditionerKey action) {
        // At the bounds the value stays put but the request is still sent. With the defaults,
        // TempPlus at 30 sends 30 again. Any key other than TempPlus or TempMinus sends the
        // unchanged value.
        switch (action) {
            case TempPlus:
                if (this.targetTemp < this.maxTemp) {
                    this.targetTemp++;
                }
                break;
            case TempMinus:
                if (this.targetTemp > this.minTemp) {
                    this.targetTemp--;
                }
                break;
        }

        String key = "targetTemp";
        // The temperature is sent as a decimal string, for example "26".
        String jsonObject = new Param(key, this.targetTemp + "").toCommandString();
        controlService.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SmBaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SmBaseEntity data) {
                view.hideLoading();
                Logger2.getLogger("ControlPresenter").log("onClickNext onError" + data.getResultCode() + " ---- " + data.getResultCodeMessage());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                Logger2.getLogger("ControlPresenter").log("onClickNext onError" + e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public void switchMode() {
        // The target mode is computed before sending but is stored in mode only in onNext. A
        // failed request therefore leaves mode unchanged, and the next tap aims at the same target
        // again.
        final String nextMode = this.nextMode(mode);

        String key = "dataMode";
        String jsonObject = new Param(key, nextMode).toCommandString();
        controlService.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SmBaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SmBaseEntity data) {
                view.hideLoading();
                // This reuses the mode that was sent, so the field matches what the device
                // received.
                mode = nextMode;
                // An exception thrown by the view is printed here instead of escaping from onNext.
                try {
                    view.setMode(mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.getLogger("ControlPresenter").log("onClickNext onError" + data.getResultCode() + " ---- " + data.getResultCodeMessage());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                Logger2.getLogger("ControlPresenter").log("onClickNext onError" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * indexOf returns -1 for a value not in the list, which gives index 0, so an unknown mode
     * restarts at the first option. With the default list, "5" is at index 4, 5 >= size 5, so it
     * wraps to "1".
     */
    public String nextMode(final String mode) {
        int currentMode = modeOptions.indexOf(mode);
        int nextModeValue = currentMode + 1;
        if (nextModeValue >= (modeOptions.size())) {
            return modeOptions.get(0);
        } else {
            return modeOptions.get(nextModeValue);
        }
    }

    @Override
    public void switchWindSpeed() {
        // This works like switchMode under the "fanMode" key: windSpeed changes only after a
        // successful reply.
        final String nextWindSpeed = this.nextWindSpeed(windSpeed);
        String key = "fanMode";
        String jsonObject = new Param(key, nextWindSpeed).toCommandString();
        controlService.postRequestBody(deviceId, RequestBody.create(MediaType.parse("application/json"), jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SmBaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SmBaseEntity data) {
                view.hideLoading();
                windSpeed = nextWindSpeed;
                try {
                    // As in switchMode, a view exception is printed rather than thrown out of the
                    // observer.
                    view.setWindSpeedMode(windSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.getLogger("ControlPresenter").log("onClickNext onNext" + data.getResultCode() + " ---- " + data.getResultCodeMessage());
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                Logger2.getLogger("ControlPresenter").log("onClickNext onError" + e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * With the default list, the cycle is "5" to "1" to "2" to "3" and back to "5". A value not in
     * the list goes to the first option.
     */
    public String nextWindSpeed(final String windSpeed){
        int currentWindSpeed = windSpeedOptions.indexOf(windSpeed);
        int nextWindSpeed = currentWindSpeed + 1;
        if (nextWindSpeed >= windSpeedOptions.size()){
            return windSpeedOptions.get(0);
        }else {
            return windSpeedOptions.get(nextWindSpeed);
        }
    }
}
