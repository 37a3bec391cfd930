/*
 * Sends device security requests to the server from the IDns given at construction: a
 * latest-ability lookup, heat map creation and heat map download. Each method builds a body of the
 * form {"data":{...}} and hands it to the inherited requestAsync, which answers through the
 * caller's OnResultListener. The ability call uses a requestAsync overload that also takes
 * accensrId and a boolean flag.
 */
package com.bradevio.v4.http.api.impl.security;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEDeviceAbility;
import com.bradevio.v4.http.api.model.NHEHotMapCreate;
import com.bradevio.v4.http.api.model.NHEHotMapDownload;
import com.bradevio.v4.http.api.protocol.security.ISecurity;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityImpl extends NHERequestWrapper implements ISecurity {

    private static final String TAG = "SecurityImpl";
    private static final String URL_DEVICE_ABILITY = "/ability/lastest/get";
    private static final String URL_CREATE_HOT_MAP = "/hotmap/create";
    private static final String URL_DOWNLOAD_HOT_MAP = "/hotmap/download";

    public SecurityImpl(@NonNull IDns dns) {
        mDns = dns;
    }

    public static ISecurity createRequest(@NonNull IDns dns) {
        return (ISecurity) new VIoTProxyFactory().newInstance(new SecurityImpl(dns));
    }

    /**
     * Reads the product key and the current token from the config and user-info singletons into
     * one object. If a put fails, the error is printed and logged, and the partly filled object is
     * still returned.
     */
    private JSONObject getCommonParams() {
        JSONObject commonObj = new JSONObject();
        try {
            commonObj.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            commonObj.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return commonObj;
    }

    @Override
    public void getLatestDeviceAbility(String deviceId, String accensrId, List<Integer> abilityTypeList, OnResultListener<NHEDeviceAbility> listener) {
        JSONObject dataObj = new JSONObject();
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("deviceId", deviceId);
            // A null list leaves abilityType out. Otherwise the list's toString text is sent as a
            // string value, so [1, 2] becomes "[1, 2]" rather than a JSON array.
            if (null != abilityTypeList) {
                paramObj.put("abilityType", abilityTypeList.toString());
            }
            dataObj.put("data", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_DEVICE_ABILITY, dataObj.toString(), accensrId, 1, true, listener);
    }

    /**
     * Sends the time range, image size, cei and alpha for a heat map, with imageId stored under
     * the "deviceId" key.
     */
    public void createHotMap(String imageId, long startTime, long endTime, int width, int height, float cei, int alpha,
                             OnResultListener<NHEHotMapCreate> listener) {
        JSONObject dataObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            bodyObject.put("imgH", height);
            // cei is widened to double, and org.json rejects NaN or infinite doubles with
            // JSONException. That skips every later field and leaves "data" unset, so the body
            // sent is just "{}".
            bodyObject.put("cei", cei);
            bodyObject.put("startTime", startTime);
            bodyObject.put("deviceId", imageId);
            bodyObject.put("endTime", endTime);
            bodyObject.put("alpha", alpha);
            bodyObject.put("imgW", width);
            dataObject.put("data", bodyObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_CREATE_HOT_MAP, dataObject.toString(), 1, listener);
    }

    public void downloadHotMap(String uuid, OnResultListener<NHEHotMapDownload> listener) {
        JSONObject dataObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            bodyObject.put("uuid", uuid);
            dataObject.put("data", bodyObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_DOWNLOAD_HOT_MAP, dataObject.toString(), 1, listener);
    }
}
