package com.bradevio.clhttpclient.api.protocol.notification;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.v4.http.api.model.NHEBaseModel;

/**
 * Push notifications of camera events to this phone.
 */
public interface INotification {

    /**
     * Registers this phone's push token for the account's camera events.
     */
    void registerNotice(String deviceToken, int osType, String osVersion, String srcId, String appBundleId,
                        boolean enable, String deviceName, int pushType, String platform, String locale,
                        String timeZone, String appVersion, String model, String phoneInfo,
                        CLCallback<NHEBaseModel> callback);

    /**
     * Subscribes this phone (srcId) to, or unsubscribes it from, the events of a device
     * (deviceSrcId) or all devices.
     */
    void subscribeAll(String srcId, int subscribeType, String deviceSrcId, boolean all, CLCallback<NHEBaseModel> callback);
}
