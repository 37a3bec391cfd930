/*
 * Tags the result of GatewayInfoListener's netinfo send before it reaches the caller through the
 * manager's static forwarders. Failures get send.netinfo.failed and failed.type 4, successes get
 * send.netinfo.success, and progress passes through untouched. The client's map is changed in
 * place, or created when it is null.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;

import java.util.HashMap;
import java.util.Map;

class NetInfoResultListener implements IResultListener {
    public final GatewayInfoListener parent;

    public NetInfoResultListener(GatewayInfoListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailed(String action, Map<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        // These puts overwrite any values the client already set for the same keys.
        data.put("send.netinfo.result", "send.netinfo.failed");
        data.put("failed.type", "4");
        AndlinkManager.forwardFailure(parent.manager, parent.listener, action, data);
    }

    @Override
    public void onProgress(String action, Map<String, String> data) {
        AndlinkManager.forwardProcess(parent.manager, parent.listener, action, data);
    }

    @Override
    public void onSuccess(String action, Map<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("send.netinfo.result", "send.netinfo.success");
        AndlinkManager.forwardSuccess(parent.manager, parent.listener, action, data);
    }
}
