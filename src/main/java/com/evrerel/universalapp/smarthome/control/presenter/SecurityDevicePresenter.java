package com.evrerel.universalapp.smarthome.control.presenter;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.security.SecurityDeviceService;
import com.evrerel.universalapp.smarthome.devices.security.SecurityDeviceView;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The generic public device page's presenter: finds the device, reads its toggled parameter (the
 * control model's public control parameter) from the cloud and sends the new value when the page
 * toggles it; the page shows each value it reports through updateProtectionStatus.
 */
public class SecurityDevicePresenter implements SecurityDeviceService {

    private final SecurityDeviceView view;
    private final String deviceId;
    private final ControlModel controlModel;
    private final SmDeviceHttpManager httpManager;

    public SecurityDevicePresenter(SecurityDeviceView view, String deviceId, ControlModel controlModel) {
        this.view = view;
        this.deviceId = deviceId;
        this.controlModel = controlModel;
        this.httpManager = new SmDeviceHttpManager(view);
    }

    @Override
    public SmartHomeDevice getDevice(String uuid) {
        return SmartHomeDeviceManager.getInstance().findDeviceById(uuid);
    }

    /** Sends value for the parameter key of the device; the page shows it once the cloud takes it. */
    @Override
    public void sendCommand(final String devId, String key, final String value) {
        List<Param> params = new ArrayList<>();
        params.add(new Param(key, value));
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + devId + "/parameters").build();
        httpManager.postRequestBody(devId, RetrofitManager.buildParamsBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmBaseEntity>(tag) {
                    @Override
                    public void onSuccess(SmBaseEntity entity, String message) {
                        view.updateProtectionStatus(value);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.showToast(message);
                    }
                });
    }

    /** Reads the device's parameters from the cloud and reports the toggled parameter's value. */
    @Override
    public void unbindDevice(final String devId) {
        if (controlModel == null || controlModel.getPublicControlParameter() == null) {
            return;
        }
        final String key = controlModel.getPublicControlParameter().getDataKey();
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + devId + "/parameters").build();
        httpManager.getSmartHomeDevices(devId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<SmartHomeDevice>>(tag) {
                    @Override
                    public void onSuccess(List<SmartHomeDevice> devices, String message) {
                        if (devices != null && !devices.isEmpty()) {
                            String value = devices.get(0).getParameterValue(key);
                            if (value != null && !value.isEmpty()) {
                                view.updateProtectionStatus(value);
                            }
                        }
                    }
                });
    }
}
