/*
 * Last stage of the BluetoothHuaWeiUtil write chain: a qlink/regist success reaches the caller
 * unchanged, and any other success is renamed qlink/netinfo. Failures go through the manager's
 * notifyFailure, which marks the countdown idle unless intercepted.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;

import java.util.Map;

class HuaweiRegisterListener implements IResultListener {
    public final HuaweiSendListener parent;

    public HuaweiRegisterListener(HuaweiSendListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailed(String action, Map<String, String> data) {
        AndlinkManager.forwardFailure(parent.parent.manager, parent.parent.listener, action, data);
    }

    @Override
    public void onProgress(String action, Map<String, String> data) {
    }

    @Override
    public void onSuccess(String action, Map<String, String> data) {
        // Example: a success with action qlink/netinfo, or any other action, reaches the caller as
        // qlink/netinfo.
        if ("qlink/regist".equals(action)) {
            parent.parent.listener.onSuccess(action, data);
        } else {
            AndlinkManager.getLogger().debug("发送配网信息成功");
            parent.parent.listener.onSuccess("qlink/netinfo", data);
        }
    }
}
