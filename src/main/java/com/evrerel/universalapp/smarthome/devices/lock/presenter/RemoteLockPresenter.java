/*
 * Drives a door lock through the cloud rather than over a local link. Connection state comes from
 * the device manager's record, except that types without an online status always count as
 * connected. unlock() only checks the lock status locally, while unlockWithKey() posts the unlock
 * parameters for the device over HTTP. Battery is read from the device's parameter map under a key
 * from the configuration.
 */
package com.evrerel.universalapp.smarthome.devices.lock.presenter;

import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for a lock that is controlled remotely through the cloud.
 */
public class RemoteLockPresenter extends BaseLockPresenter {

    public RemoteLockPresenter(int apartment, String gateway, LockControlActivity activity, ControlModel controlModel) {
        super(apartment, gateway, activity,controlModel);
    }

    @Override
    public boolean isConnected() {
        // devices without an online status always count as connected
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceTypeId)) {
            return true;
        }
        // The record returned for deviceId is used without a null check.
        return SmartHomeDeviceManager.getInstance().findDeviceById(deviceId).isConnected();
    }

    @Override
    public boolean isRemote() {
        return true;
    }

    @Override
    public String getOfflineText() {
        return getResString(R.string.hardware_offline);
    }

    @Override
    public String getOnlineText() {
        // devices without an online status show no online text
        if (SmartHomeDeviceUtil.isNoOnlineStatusDevice(deviceTypeId)) {
            return "";
        }
        return getResString(R.string.hardware_online);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Refreshes the UI, since the state shown here comes from the shared device record.
        activity.updateUI();
    }

    @Override
    public void unlock(SmBaseListener<Object> listener) {
        // Succeeds when status checking is off or the lock reports locked; otherwise it shows a
        // toast and reports failure with code 1.
        if (!isCheckLockStatus() || isLocked()) {
            if(listener != null) listener.onSuccess(0, null);
        } else {
            activity.showToast(R.string.hardware_lock_can_not_perform_unlock);
            if(listener != null) listener.onFailure(1, null);
        }
    }

    @Override
    public void unlockWithKey(String key) {
        List<Param> params = getConfig().getLockControlConfigInterface().getUnlockParams(key);
        if(params == null) {
            params = new ArrayList<>();
        }
        // Both a null and an empty list from the configuration fall back to one Param built from
        // the remote unlock key, the unlock index and the entered key.
        if (params.size() == 0) {
            params.add(new Param(getConfig().getRemoteUnlockKey(), getConfig().getRemoteUnlockIndex(), key));
        }
        // The tag is the device's parameters path, built from the device id.
        ObserverTag tag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/" + getDevice().getId() + "/parameters").build();

        // The response body is ignored; only the observer set up with 1 and the tag handles the
        // result.
        getHttpService().postRequestBody(getDevice().getId(), RetrofitManager.buildParamsBody(params)).subscribe(new ResponseObserver<SmBaseEntity>(1, tag) {
            @Override
            public void onSuccess(SmBaseEntity entity, String tag) {

            }
        });
    }

    @Override
    public Float getBattery() {
        String batteryKey = getConfig().getBatteryKeyForGraphicStatus();
        // Returns null when the key is empty, the map is missing, the key is absent, or the value
        // does not parse, for example "85" gives 85.0 and "abc" gives null.
        if (!TextUtils.isEmpty(batteryKey) && device.getParametersMap() != null) {
            if (device.getParametersMap().containsKey(batteryKey)) {
                try {
                    return Float.valueOf(device.getParametersMap().get(batteryKey).getValue());

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
