/*
 * First stage of the BluetoothHuaWeiUtil path. After the header write succeeds, it writes the full
 * config text with connectAndWrite, not connectAndWriteNow, and hands the result to
 * HuaweiRegisterListener. A header failure is forwarded through notifyFailure and ends the chain.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;

import java.util.Map;

class HuaweiSendListener implements IResultListener {
    public final BleHuaweiListener parent;
    public final String str;

    public HuaweiSendListener(BleHuaweiListener parent, String str) {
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
        BluetoothHuaWeiUtil.getInstance().connectAndWrite(parent.bleDevice, parent.userSsid, parent.userPwd, str,
                new HuaweiRegisterListener(this));
    }
}
