package com.bradevio.clhttpclient.api.impl.notification;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.notification.INotification;
import com.bradevio.httpclient.http.RestfulType;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push registration requests to the UPNS server, as JSON with the account token.
 */
public class Notification extends BaseRequestWrapper implements INotification {

    private static final String TAG = "Notification";

    // 注册推送
    private static final String URL_REGISTER_NOTICE = "/upns/v1/notice/register";
    // 订阅/取消订阅设备消息
    private static final String URL_SUBSCRIBE_ALL = "/upns/v1/notice/subscribe";

    private Notification(IDns dns) {
        mDns = dns;
    }

    public static INotification createRequest(@NonNull IDns dns) {
        return new Notification(dns);
    }

    private JSONObject getCommonParams() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("token", VIoTUserInfoCenter.getInstance().getToken());
        object.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
        return object;
    }

    @Override
    public void registerNotice(String deviceToken, int osType, String osVersion, String srcId, String appBundleId,
                               boolean enable, String deviceName, int pushType, String platform, String locale,
                               String timeZone, String appVersion, String model, String phoneInfo,
                               CLCallback<NHEBaseModel> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.put("deviceToken", deviceToken);
            object.put("osType", osType);
            object.put("osVersion", osVersion);
            object.put("srcId", srcId);
            object.put("appBundleId", appBundleId);
            object.put("enable", enable);
            object.put("deviceName", deviceName);
            object.put("pushType", pushType);
            object.put("platform", platform);
            object.put("locale", locale);
            object.put("timeZone", timeZone);
            object.put("appVersion", appVersion);
            object.put("model", model);
            object.put("phoneInfo", phoneInfo);
        } catch (JSONException e) {
            CLLog.i(TAG, "registerNotice error", e);
        }
        requestAsync(mDns.getUpnsDomain(), URL_REGISTER_NOTICE, object.toString(), RestfulType.POST, callback);
    }

    @Override
    public void subscribeAll(String srcId, int subscribeType, String deviceSrcId, boolean all, CLCallback<NHEBaseModel> callback) {
        JSONObject object = new JSONObject();
        try {
            object = getCommonParams();
            object.put("srcId", srcId);
            object.put("subscribeType", subscribeType);
            object.put("deviceSrcId", deviceSrcId);
            object.put("all", all);
        } catch (JSONException e) {
            CLLog.i(TAG, "subscribeAll error", e);
        }
        requestAsync(mDns.getUpnsDomain(), URL_SUBSCRIBE_ALL, object.toString(), RestfulType.POST, callback);
    }
}
