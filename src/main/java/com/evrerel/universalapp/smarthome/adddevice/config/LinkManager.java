/*
 * Hands out a media link handle for each device request and merges concurrent requests for the
 * same device. getLink fails at once unless the SDK is initialized in P2P-only mode. Otherwise it
 * marks the device as linking, or queues the callback if the device is already linking, then
 * starts SDK initialization with a GetLinkInitCallback. That callback, StartLinkTask,
 * LinkValueCallback and the success and fail tasks share linkCache, linkingStates,
 * pendingCallbacks, userId and needUpdate through this object. Each attempt finishes by resetting
 * the flag and draining the queue.
 */
package com.evrerel.universalapp.smarthome.adddevice.config;

import android.content.Context;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.sdkinit.SdkInitManager;
import com.evrerel.universalapp.smarthome.hjkh.callback.GetLinkCallback;
import com.evrerel.universalapp.smarthome.camera.manager.LoginStateManager;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.galsania.avlib.basemedia.MediaControl;

import java.util.HashMap;

public class LinkManager {

    public static Logger2 logger = Logger2.getLogger(LinkManager.class.getSimpleName());
    public static LinkManager instance;
    public String userId;
    /**
     * The shown code checks only whether a device has a key here, to decide needUpdate; a
     * successful link adds the key and a failed one removes it.
     */
    public HashMap<String, Boolean> linkCache = new HashMap();
    /**
     * Holds at most one callback per device: callers that arrive while a link is in progress are
     * chained into a single composite callback stored here.
     */
    public HashMap<String, GetLinkCallback> pendingCallbacks = new HashMap();
    public HashMap<String, Boolean> linkingStates = new HashMap();
    public boolean initialized = true;
    public Context context;

    public boolean needUpdate;

    public LinkManager(Context context) {
        this.context = context;
    }

    public static LinkManager getInstance() {
        if (instance == null) {
            synchronized (LinkManager.class) {
                if (instance == null) {
                    instance = new LinkManager(CommonResource.getInstance().getContext());
                }
            }
        }
        return instance;
    }


    public void getLink(final String deviceId, final GetLinkCallback linkCallback) {
        // Either failing check takes this early-failure branch, which also flushes any callback
        // already queued for the device.
        if (!SdkInitManager.getInstance(CommonResource.getInstance().getContext()).isInitialized() || !SdkInitManager.getInstance(CommonResource.getInstance().getContext()).isP2pOnly()) {
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    if (linkCallback != null) {
                        linkCallback.onFail("getLinks init p2p never");
                    }

                    linkingStates.put(deviceId, false);
                    if (pendingCallbacks.containsKey(deviceId)) {
                        logger.info("getLinks init error getLinkCallbackHashMap contains device:" + deviceId);
                        pendingCallbacks.get(deviceId).onFail("init p2p never");
                        pendingCallbacks.remove(deviceId);
                    }
                }
            });
            return;
        }

        // Read again on every call and kept in a shared field that StartLinkTask passes to the
        // media library.
        userId = (String) LoginStateManager.getInstance().prefs.get("key_zdk_user_id", "");

        if (linkingStates.containsKey(deviceId) && linkingStates.get(deviceId)) {
            logger.info("getLink is onProgress deviceId is : " + deviceId);
            final GetLinkCallback waiting = pendingCallbacks.get(deviceId);
            // Example: while device D is linking, caller B is stored as it is; caller C then
            // replaces it with a wrapper that calls B and then C. On completion the caller that
            // started the attempt is notified first, then B, then C.
            pendingCallbacks.put(deviceId, waiting == null ? linkCallback : new GetLinkCallback() {
                @Override
                public void onSuccess(long handle) {
                    waiting.onSuccess(handle);
                    linkCallback.onSuccess(handle);
                }

                @Override
                public void onFail(String error) {
                    waiting.onFail(error);
                    linkCallback.onFail(error);
                }
            });
            return;
        } else {
            linkingStates.put(deviceId, true);
        }

        logger.info("getLink is onStart deviceId is:" + deviceId);

        SdkInitManager.getInstance(context).initWithCallback(new GetLinkInitCallback(this, deviceId, linkCallback));

    }

    /**
     * Resets all per-device state; attempts still running later find no queued callback and notify
     * only their own caller.
     */
    public void clearAll() {
        logger.info("clear all link");
        if (linkCache != null) {
            linkCache.clear();
        }
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }
        if (linkingStates != null) {
            linkingStates.clear();
        }
        initialized = true;
    }

    public void removeFromCache(final String deviceId) {
        if (linkCache.containsKey(deviceId)) {
            linkCache.remove(deviceId);
        }
    }

    /**
     * Unlike removeFromCache, this also asks the media library to tear down the device's link, on
     * a background executor.
     */
    public void destroyLink2(final String deviceId) {
        if (linkCache.containsKey(deviceId)) {
            linkCache.remove(deviceId);
        }
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                MediaControl.getInstance().destroyLink(deviceId);
            }
        });
    }

}
