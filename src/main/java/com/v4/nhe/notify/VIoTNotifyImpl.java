/*
 * Registers and unregisters this client for notifications through one INotification request object
 * that the constructor builds from a Dns-created resolver. Both calls reject a null listener,
 * forward to the request object and adapt its CLCallback to the caller's OnResultListener. A
 * result whose code means success goes to onResult, any other code goes to onError with that code
 * and message, and a null result goes to onError with code 100002. The success code differs per
 * call: 0 for registration and 200 for unregistration.
 */
package com.v4.nhe.notify;

import android.os.Build;

import com.bradevio.clhttpclient.api.impl.notification.Notification;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.notification.INotification;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.utils.ClSDKUtils;
import com.v4.nhe.notify.model.VIoTNotifyParam;

import java.security.InvalidParameterException;

public class VIoTNotifyImpl implements IVIoTNotify {
    /**
     * Created once per instance and shared by both calls; it is not reassigned after construction.
     */
    private INotification mNotification;

    public VIoTNotifyImpl() {
        IDns dns = Dns.createInstance();
        mNotification = Notification.createRequest(dns);
    }

    @Override
    public void enableNotification(VIoTNotifyParam notifyParam) {

    }

    @Override
    public void registerNotify(VIoTNotifyParam notifyParam, final OnResultListener<NHEBaseModel> listener) {
        // The listener is checked before the param, so when both are null the listener message is
        // the one thrown.
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        if (notifyParam == null) {
            throw new InvalidParameterException("param can not be null");
        }
        // Caller fields are combined with values from the running device: the API level as a
        // string (for example 33 becomes "33"), the model name in two positions, the phone info
        // and the session's own source id.
        mNotification.registerNotice(notifyParam.getDeviceToken(), notifyParam.getOsType(), Build.VERSION.SDK_INT + "",
                SessionDef.getSelfSrcId(null), notifyParam.getAppBundleId(), true, Build.MODEL, 1,
                "Android", notifyParam.getLocale(), notifyParam.getTimeZoneID(), notifyParam.getAppVersion(),
                Build.MODEL, ClSDKUtils.getPhoneInfo(), new CLCallback<NHEBaseModel>() {
                    @Override
                    public void onResponse(NHEBaseModel result) {
                        if (result != null) {
                            // Only code 0 counts as success here; any other code, including 200,
                            // is reported through onError.
                            if (result.getCode() == 0) {
                                listener.onResult(result);
                            } else {
                                NHEError error = new NHEError(result.getCode(),
                                        result.getMsg());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002,
                                    "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }

    @Override
    public void unregisterNotify(String srcId, final OnResultListener<NHEBaseModel> listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // Unregistration is sent as subscribeAll with the session's own source id and the given
        // srcId; srcId itself is not checked for null.
        mNotification.subscribeAll(SessionDef.getSelfSrcId(null), 2, srcId, true,
                new CLCallback<NHEBaseModel>() {
                    @Override
                    public void onResponse(NHEBaseModel result) {
                        if (result != null) {
                            // Here success is code 200, so a result with code 0, which
                            // registerNotify would accept, ends in onError.
                            if (result.getCode() == 200) {
                                listener.onResult(result);
                            } else {
                                NHEError error = new NHEError(result.getCode(),
                                        result.getMsg());
                                listener.onError(error);
                            }
                        } else {
                            NHEError error = new NHEError(100002,
                                    "result is null");
                            listener.onError(error);
                        }
                    }
                });
    }
}
