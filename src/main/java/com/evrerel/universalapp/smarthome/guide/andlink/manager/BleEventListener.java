/*
 * Turns BLE session status codes into provisioning events for the caller: code 6 from onResult2
 * becomes qlink/success and code 7 from onSuccess becomes qlink/regist, both with null data. All
 * other codes and all failures are ignored.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.ble.ResultListener;

class BleEventListener implements ResultListener<Object> {
    public final BleDeviceListener parent;

    public BleEventListener(BleDeviceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult2(int code, Object o) {
        if (code == 6) {
            parent.listener.onSuccess("qlink/success", null);
        }
    }

    @Override
    public void onFailure(int code, Object o) {
    }

    @Override
    public void onSuccess(int code, Object o) {
        if (code == 7) {
            parent.listener.onSuccess("qlink/regist", null);
        }
    }
}
