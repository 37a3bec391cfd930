/*
 * Runs on the main thread after the media library returns a link. It passes the link handle first
 * to the callback of the request that started linking, then to the single or composite callback
 * queued for the device, and removes that queued callback afterwards.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

import com.galsania.avlib.bean.LinkInfo;

class LinkSuccessTask implements Runnable {
    public final LinkValueCallback valueCallback;
    public final LinkInfo info;

    public LinkSuccessTask(LinkValueCallback valueCallback, LinkInfo info) {
        this.valueCallback = valueCallback;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.valueCallback.startTask.initCallback.callback != null) {
            this.valueCallback.startTask.initCallback.callback.onSuccess(info.getLinkHandler());
        }

        // The flag is cleared before the queue is drained, so a getLink made from inside a queued
        // callback starts a new attempt instead of queuing.
        this.valueCallback.startTask.initCallback.linkManager.linkingStates.put(this.valueCallback.startTask.initCallback.deviceId, false);
        if (this.valueCallback.startTask.initCallback.linkManager.pendingCallbacks.containsKey(this.valueCallback.startTask.initCallback.deviceId)) {
            LinkManager.logger.info("getLinkIdByDeviceid success getLinkCallbackHashMap contains device:" + this.valueCallback.startTask.initCallback.deviceId);
            this.valueCallback.startTask.initCallback.linkManager.pendingCallbacks.get(this.valueCallback.startTask.initCallback.deviceId).onSuccess(this.info.getLinkHandler());
            this.valueCallback.startTask.initCallback.linkManager.pendingCallbacks.remove(this.valueCallback.startTask.initCallback.deviceId);
        }
    }
}
