/*
 * Builds relay-address lookup requests for a device channel and sends them to the purchase server
 * reported by the inherited mDns. assignRelayIp wraps the channel payload as a JSON string inside
 * an outer object that carries the product key and an MD5 signature, then hands it to the
 * inherited request method. getRelayIpInfoList instead DES-encrypts a flat payload through the
 * private requestWithsEncryptText pair. That pair either blocks and returns the parsed model, or
 * runs asynchronously, returns null and delivers the model to the callback. Product key, secret,
 * user agent and flow info are read from the shared VIoTConfigCenter singleton on each call.
 */
package com.v2.nhe.api;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.v2.nhe.api.model.AssignRelayIpResult;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EsdRequestAPI extends BaseRequestWrapper {
    private static final String PRIVATE_KEY = "YOUR_DES_KEY";
    private static final String TAG = "EsdRequestAPI";
    private static final String URL_GET_ASSIGN_RELAYIP = "/lookup/sigV2/assignRelayIp";
    private static final String URL_GET_RELAYIPINFOLIST = "/lookup/getRelayIPList";
    /**
     * Holds whatever setRequestDomain last stored, and starts as an empty string.
     */
    public String REQUEST_BASE_URL = "";

    public static EsdRequestAPI createEsdRequest() {
        return new EsdRequestAPI();
    }

    /**
     * Supplies the stored user token from the shared user-info singleton; assignRelayIp uses it
     * when the caller passes an empty or null token.
     */
    private String getToken() {
        return VIoTUserInfoCenter.getInstance().getToken();
    }

    /**
     * Synchronous send: the form body is "jsonObject=" followed by the DES encryption of the JSON
     * text under PRIVATE_KEY, and the plain JSON is also handed to CLRequest. It returns the
     * client's response, which the caller checks for null.
     */
    private CLResponse requestWithsEncryptText(String urlPrefix, String urlPath, String jsonObject) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        CLRequest clRequest = new CLRequest(urlPrefix, urlPath, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, jsonObject), userAgent, flowInfo, jsonObject);
        return CLHttpClientManager.getInstance().perform(clRequest);
    }

    /**
     * The callback decides the mode: with a callback it sends asynchronously and returns null at
     * once, and without one it blocks and returns the model. In both modes the result is null
     * unless the response is non-null, its SDK code is 0 and its message is non-empty; for example
     * an SDK code of 3 or an empty body gives null instead of a parse attempt.
     */
    private <T> T requestWithsEncryptText(final String urlPrefix, final String urlPath, final String jsonObject, final Class<T> cls, final CLCallback<T> cLCallback) {
        if (cLCallback != null) {
            requestWithsEncryptTextAsync(urlPrefix, urlPath, jsonObject, new InnerCallback() {
                @Override
                public void onResponse(CLResponse responseData) {
                    cLCallback.onResponse((responseData == null || responseData.getSdkCode() != 0 || TextUtils.isEmpty(responseData.getMessage())) ? null : GsonUtils.gsonToModel(responseData.getMessage(), cls));
                }
            });
            return null;
        }
        CLResponse perform = requestWithsEncryptText(urlPrefix, urlPath, jsonObject);
        if (perform == null || perform.getSdkCode() != 0 || TextUtils.isEmpty(perform.getMessage())) {
            return null;
        }
        return GsonUtils.gsonToModel(perform.getMessage(), cls);
    }

    /**
     * Builds the request the same way as the synchronous variant, but the response goes to
     * innerCallback instead of being returned.
     */
    private void requestWithsEncryptTextAsync(String urlPrefix, String urlPath, String jsonObject, InnerCallback innerCallback) {
        String userAgent = VIoTConfigCenter.getInstance().getUserAgent();
        String flowInfo = VIoTConfigCenter.getInstance().getFlowInfo();
        CLRequest clRequest = new CLRequest(urlPrefix, urlPath, "jsonObject=" + CoreServiceManager.getInstance().encryptWithDES(PRIVATE_KEY, jsonObject), userAgent, flowInfo, jsonObject);
        CLHttpClientManager.getInstance().performAsync(clRequest, innerCallback);
    }

    public AssignRelayIpResult assignRelayIp(String token, String channelName, String channelNo, String deviceId, CLCallback<AssignRelayIpResult> cLCallback) {
        JSONObject build = new JSONObject();
        JSONObject temp = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the stored
            // user token.
            temp.put("token", TextUtils.isEmpty(token) ? getToken() : token);
            temp.put("deviceid", deviceId);
            temp.put("channelName", channelName);
            temp.put("channelNo", channelNo);
            // The outer object carries the inner payload as a serialized string, not a nested
            // object, so the signature covers that exact text.
            build.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            build.put("jsonObject", temp.toString());
            // The signed text is build.toString() before the signature key exists, which is just
            // accessKey and jsonObject; moving this put earlier would change what is signed.
            build.put("signature", signature(build.toString()));
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still sent below.
            e.printStackTrace();
        }
        // This goes through the inherited request method, not the DES path used by
        // getRelayIpInfoList, so its return and callback behaviour come from the base class.
        return request(mDns.getPurchaseServer(), URL_GET_ASSIGN_RELAYIP, build.toString(), AssignRelayIpResult.class, cLCallback);
    }

    @Override
    public String encryptWithDES(String encryptText) {
        return null;
    }

    public GetRelayIpInfoListResult getRelayIpInfoList(String token, String shareid, String deviceid, String channelName, int channelNo, CLCallback<GetRelayIpInfoListResult> cLCallback) {
        JSONObject build = new JSONObject();
        try {
            build.put("token", token);
            // Empty optional fields are left out of the payload instead of being sent as empty
            // strings.
            if (!TextUtils.isEmpty(shareid)) {
                build.put("shareid", shareid);
            }
            if (!TextUtils.isEmpty(deviceid)) {
                build.put("deviceid", deviceid);
            }
            if (!TextUtils.isEmpty(channelName)) {
                build.put("channelName", channelName);
            }
            // A negative channel number means none: -1 omits the key, while 0 is sent.
            if (channelNo >= 0) {
                build.put("channelNo", channelNo);
            }
            // Unlike assignRelayIp, the product key sits inside the payload and no signature is
            // added; the whole object is DES-encrypted instead.
            build.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestWithsEncryptText(mDns.getPurchaseServer(), URL_GET_RELAYIPINFOLIST, build.toString(), GetRelayIpInfoListResult.class, cLCallback);
    }

    public void setRequestDomain(String domain) {
        this.REQUEST_BASE_URL = domain;
    }

    // Signs with the configured product secret.
    @Override
    public String signature(String signatureText) {
        return CoreServiceManager.getInstance().signatureWithMD5(VIoTConfigCenter.getInstance().getProductSecret(), signatureText);
    }

    @Override
    public String signature(String signatureText, String key) {
        // Uses the same MD5 signing as the one-argument form, but with a caller-chosen key instead
        // of the product secret.
        return CoreServiceManager.getInstance().signatureWithMD5(key, signatureText);
    }

    @Override
    public String signatureWithMD5(String encryptString) {
        return null;
    }

    @Override
    public String signatureWithMD5V1(String encryptString) {
        return null;
    }
}
