/*
 * Runs on the main thread after SDK initialization fails for one device. It fails the callback of
 * the request that started linking, clears the device's in-progress flag, and then fails and
 * removes the callback queued while the attempt was running.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

class InitFailTask implements Runnable {
    public final GetLinkInitCallback initCallback;

    public InitFailTask(GetLinkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void run() {
        if (this.initCallback.callback != null) {
            this.initCallback.callback.onFail("getLinks init error");
        }

        //移除正在进行中的请求
        this.initCallback.linkManager.linkingStates.put(this.initCallback.deviceId, false);

        if (this.initCallback.linkManager.pendingCallbacks.containsKey(this.initCallback.deviceId)) {
            LinkManager.logger.info("getLinks init error getLinkCallbackHashMap contains device:" + this.initCallback.deviceId);
            this.initCallback.linkManager.pendingCallbacks.get(this.initCallback.deviceId).onFail("init error");
            this.initCallback.linkManager.pendingCallbacks.remove(this.initCallback.deviceId);
        }
    }
}
