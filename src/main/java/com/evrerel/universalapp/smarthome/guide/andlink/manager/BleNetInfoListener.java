/*
 * Reports the result of the DeviceSession config write. Success goes to the caller as
 * qlink/netinfo with null data, failure goes through notifyFailure under qlink/wlantest?1 with
 * null data, and intermediate results are ignored.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.ble.ResultListener;

class BleNetInfoListener implements ResultListener<Object> {
    public final BleDeviceListener parent;

    public BleNetInfoListener(BleDeviceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult2(int i, Object o) {
    }

    @Override
    public void onFailure(int i, Object o) {
        AndlinkManager.forwardFailure(parent.manager, parent.listener, "qlink/wlantest?1", null);
    }

    @Override
    public void onSuccess(int i, Object o) {
        AndlinkManager.getLogger().debug("发送配网信息成功");
        parent.listener.onSuccess("qlink/netinfo", null);
    }
}
