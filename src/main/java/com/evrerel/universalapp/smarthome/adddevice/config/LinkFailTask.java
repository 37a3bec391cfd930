/*
 * Runs on the main thread after the media library reports that getting a link failed. It delivers
 * the error message first to the callback of the request that started linking, then to the
 * callback queued for the same device in pendingCallbacks, which it removes.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

class LinkFailTask implements Runnable {
    public final LinkValueCallback valueCallback;
    public final String message;

    public LinkFailTask(LinkValueCallback valueCallback, String errorMsg) {
        this.valueCallback = valueCallback;
        this.message = errorMsg;
    }

    @Override
    public void run() {
        if (this.valueCallback.startTask.initCallback.callback != null) {
            this.valueCallback.startTask.initCallback.callback.onFail(message);
        }

        // Clearing the in-progress flag lets the next getLink for this device start a fresh
        // attempt instead of queuing.
        this.valueCallback.startTask.initCallback.linkManager.linkingStates.put(this.valueCallback.startTask.initCallback.deviceId, false);
        if (this.valueCallback.startTask.initCallback.linkManager.pendingCallbacks.containsKey(this.valueCallback.startTask.initCallback.deviceId)) {
            LinkManager.logger.info("getLinks fail getLinkCallbackHashMap contains device:" + this.valueCallback.startTask.initCallback.deviceId);
            this.valueCallback.startTask.initCallback.linkManager.pendingCallbacks.get(this.valueCallback.startTask.initCallback.deviceId).onFail(message);
            this.valueCallback.startTask.initCallback.linkManager.pendingCallbacks.remove(this.valueCallback.startTask.initCallback.deviceId);
        }
    }
}
