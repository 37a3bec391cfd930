/*
 * Holds one shared SmartLinkManager per process for AP-mode smart link setup. prepareApLink builds
 * a CLXSmartLinkAp for the current cloud account and app package, then records in prepared whether
 * the asynchronous prepare call succeeded.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.content.Context;

import com.evrerel.universalapp.util.Logger2;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.smartlinkopt.CLXSmartLinkAp;
import com.bradevio.smartlinkopt.CLXSmartLinkCallback;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;

public class SmartLinkManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile SmartLinkManager instance;
    public Logger2 logger = Logger2.getLogger("DeviceManager");
    public CLXSmartLinkAp smartLinkAp;
    /**
     * Null until the first prepare callback arrives; then true for code 0 and false otherwise.
     */
    public Boolean prepared;
    public Context context;

    public SmartLinkManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static SmartLinkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SmartLinkManager.class) {
                if (instance == null) {
                    instance = new SmartLinkManager(context);
                }
            }
        }
        return instance;
    }

    public void prepareApLink() {
        // Each call replaces any earlier CLXSmartLinkAp and starts a new prepare.
        smartLinkAp = new CLXSmartLinkAp(CloudManager.getInstance().getAccount(), context.getPackageName(), "", "a1", 0);
        smartLinkAp.prepare(new CLXSmartLinkCallback<CLXSmartLinkResponse>() {
            @Override
            public void onResponse(CLXSmartLinkResponse response) {
                // A null response counts as failure.
                if (response != null && response.getCode() == 0) {
                    setPrepared(true);
                    logger.debug("ap link prepare success ");
                } else {
                    logger.debug("ap link prepare failed ");
                    setPrepared(false);
                }
            }
        });
    }

    public void setPrepared(Boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Null until prepareApLink has been called.
     */
    public CLXSmartLinkAp getSmartLinkAp() {
        return smartLinkAp;
    }
}
