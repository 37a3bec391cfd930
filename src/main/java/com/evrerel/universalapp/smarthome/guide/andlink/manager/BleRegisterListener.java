/*
 * Final stage of the BluetoothUtil write chain: the full write's success reaches the original
 * caller as qlink/netinfo with the client's data. Its failure keeps its action and goes through
 * the manager's notifyFailure; progress is dropped.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;

import java.util.Map;

class BleRegisterListener implements IResultListener {
    public final BleSendListener parent;

    public BleRegisterListener(BleSendListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailed(String action, Map<String, String> data) {
        // parent.parent is the BleHuaweiListener that holds the manager and the caller's listener.
        AndlinkManager.forwardFailure(parent.parent.manager, parent.parent.listener, action, data);
    }

    @Override
    public void onProgress(String action, Map<String, String> data) {
    }

    @Override
    public void onSuccess(String action, Map<String, String> data) {
        AndlinkManager.getLogger().debug("发送配网信息成功");
        parent.parent.listener.onSuccess("qlink/netinfo", data);
    }
}
