/*
 * First stage of the BluetoothUtil path. Once the packet-count header is written, it writes the
 * full config text to the same device with the same credentials and hands the result to
 * BleRegisterListener. A header failure goes to notifyFailure, and the second write never starts.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;

import java.util.Map;

class BleSendListener implements IResultListener {
    public final BleHuaweiListener parent;
    /**
     * The formatted netInfo text, written whole in the second step.
     */
    public final String str;

    public BleSendListener(BleHuaweiListener parent, String str) {
        this.parent = parent;
        this.str = str;
    }

    @Override
    public void onFailed(String action, Map<String, String> data) {
        AndlinkManager.forwardFailure(parent.manager, parent.listener, action, data);
    }

    @Override
    public void onProgress(String action, Map<String, String> data) {
    }

    @Override
    public void onSuccess(String action, Map<String, String> data) {
        AndlinkManager.getLogger().debug("发送header成功");
        BluetoothUtil.getInstance().connectAndWrite(parent.bleDevice, parent.userSsid, parent.userPwd, str, new BleRegisterListener(this));
    }
}
