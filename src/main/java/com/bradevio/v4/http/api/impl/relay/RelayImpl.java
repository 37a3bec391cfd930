/*
 * Builds JSON request bodies for a device online-status lookup, a region list and a relay IP list.
 * Each body nests its fields under a "data" key and is passed to the inherited request method,
 * whose parsed result is returned straight to the caller. The region and relay IP calls go to the
 * server from the IDns given at construction. The online-status call goes to a caller-supplied
 * address, normalized by getDomain.
 */
package com.bradevio.v4.http.api.impl.relay;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEDeviceInfo;
import com.bradevio.v4.http.api.model.NHEGetRelayIpListResult;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.SuperSDK;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RelayImpl extends NHERequestWrapper implements IRelay {

    private static final String URL_DEVICE_INFO = "/lookup/app/online/status/v2";
    private static final String URL_REGION_ALL = "/region/all/list";
    private static final String URL_GET_RELAY_IP = "/app/relay/ip/list";

    public RelayImpl(@NonNull IDns dns) {
        mDns = dns;
    }

    /**
     * Callers get the IRelay that VIoTProxyFactory builds around a new instance, not the bare
     * object.
     */
    public static IRelay createRequest(@NonNull IDns dns) {
        return (IRelay) new VIoTProxyFactory().newInstance(new RelayImpl(dns));
    }

    private String getDomain(String url) {
        String domain = url;
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            domain = "https://" + url;
        }
        return domain;
    }

    @Override
    public NHEDeviceInfo getDeviceExtraInfo(String ip, String token, String deviceStringId) {
        JSONObject paramsSecond = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // The "type" field is sent only when this SDK flag is on, giving
            // {"data":{"type":1,"deviceId":"…"}}; otherwise the body carries only deviceId.
            if (SuperSDK.isEnableDirFlow()) {
                paramsSecond.put("type", 1);
            }
            paramsSecond.put("deviceId", deviceStringId);
            params.put("data", paramsSecond);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(getDomain(ip), URL_DEVICE_INFO, token, params.toString(), 1, NHEDeviceInfo.class);
    }

    @Override
    public RegionDescResult getRegionInfo() {
        JSONObject paramsSecond = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("data", paramsSecond);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends an empty payload, {"data":{}}, and unlike the other two calls passes no token.
        return request(mDns.getSoulServer(), URL_REGION_ALL, params.toString(), 1, RegionDescResult.class);
    }

    @Override
    public NHEGetRelayIpListResult getRelayIpList(String token, String serialNumber, String uuid, String shareId) {
        JSONObject paramsSecond = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            paramsSecond.put("deviceId", serialNumber);

            // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out of the
            // body.
            if (!TextUtils.isEmpty(uuid)) {
                paramsSecond.put("type", uuid);
            }
            if (!TextUtils.isEmpty(shareId)) {
                paramsSecond.put("shareId", shareId);
            }
            params.put("data", paramsSecond);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), URL_GET_RELAY_IP, token, params.toString(), 1, NHEGetRelayIpListResult.class);
    }
}
