/*
 * Receives the result of the SDK initialization that LinkManager.getLink starts for one device. A
 * failure is reported on the main thread through InitFailTask. A success sets the manager's
 * needUpdate flag and runs StartLinkTask on a background executor, which reads that flag when it
 * asks for the link.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

import com.evrerel.universalapp.smarthome.hjkh.callback.GetLinkCallback;
import com.evrerel.universalapp.smarthome.hjkh.callback.InitCallback;
import com.evrerel.universalapp.util.AppExecutors;

class GetLinkInitCallback implements InitCallback {
    public final GetLinkCallback callback;
    public final String deviceId;
    public final LinkManager linkManager;

    public GetLinkInitCallback(LinkManager linkManager, String deviceId, GetLinkCallback callback) {
        this.linkManager = linkManager;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onFail() {
        AppExecutors.postMain(new InitFailTask(this));
        LinkManager.logger.error("init is fail so do nothing");
    }

    @Override
    public void onSuccess() {
        LinkManager.logger.info("init is success");
        // An already cached link does not need to be refreshed
        linkManager.needUpdate = true;
        // needUpdate is a single field on the manager, so every init success for any device
        // overwrites it.
        if (linkManager.linkCache.containsKey(deviceId)) {
            linkManager.needUpdate = false;
        }
        LinkManager.logger.info("begin getLink needUpdate?:" + linkManager.needUpdate);

        AppExecutors.execute(new StartLinkTask(this));
    }
}
