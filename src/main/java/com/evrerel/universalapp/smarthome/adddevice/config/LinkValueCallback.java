/*
 * Receives the media library's link result for one device, updates that device's entry in
 * linkCache, and posts LinkSuccessTask or LinkFailTask to the main thread to notify the waiting
 * callers.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

import com.evrerel.universalapp.util.AppExecutors;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;

class LinkValueCallback implements ValueCallBack<LinkInfo> {
    public final StartLinkTask startTask;

    public LinkValueCallback(StartLinkTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void success(LinkInfo linkInfo) {
        LinkManager.logger.info("getLinkSuccess deviceId is:" + this.startTask.initCallback.deviceId + "/linkId is :" + linkInfo.getLinkHandler());
        // The key makes the next init success for this device set needUpdate to false; the stored
        // value is never read.
        this.startTask.initCallback.linkManager.linkCache.put(this.startTask.initCallback.deviceId, false);
        AppExecutors.postMain(new LinkSuccessTask(this, linkInfo));

    }

    @Override
    public void fail(long errorCode, String errorMsg) {
        LinkManager.logger.error("getLinkFail deviceId is:" + this.startTask.initCallback.deviceId + "  /error code:" + errorCode + "/error msg:" + errorMsg);
        // Dropping the key makes the next attempt for this device pass needUpdate as true.
        this.startTask.initCallback.linkManager.linkCache.remove(this.startTask.initCallback.deviceId);
        AppExecutors.postMain(new LinkFailTask(this, errorMsg));

        // The error code only chooses which log line is written; callers receive errorMsg either
        // way.
        if (errorCode == 12297L) {
            LinkManager.logger.info("Network timeout, please try again");
        } else if (errorCode == 12304L) {
            LinkManager.logger.info("No access to this device");
        } else if (errorCode == 12307L) {
            LinkManager.logger.info("Token is invalid or expired");
        } else {
            LinkManager.logger.info("Connection failed");
        }
    }
}
