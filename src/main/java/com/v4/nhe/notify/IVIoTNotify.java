package com.v4.nhe.notify;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v4.nhe.notify.model.VIoTNotifyParam;

/**
 * Push-notification registration with the IoT cloud. Results come back through the listener rather
 * than as return values.
 */
public interface IVIoTNotify {

    /**
     * Enable notify
     * @param notifyParam VIoT notify param
     */
    void enableNotification(VIoTNotifyParam notifyParam);

    /**
     * Register notify
     * @param notifyParam The notify param
     * @param listener result callback
     */
    void registerNotify(VIoTNotifyParam notifyParam, OnResultListener<NHEBaseModel> listener);

    /**
     * UnRegister notify
     * @param srcId Id in IoT cloud,
     * @param listener result callback
     */
    void unregisterNotify(String srcId, OnResultListener<NHEBaseModel> listener);
}
