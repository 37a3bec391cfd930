/*
 * Asks the server returned by `mDns.getImApiServer()` for an IM connector for a user and connector
 * group. It does so through a blocking call that returns the parsed result directly.
 */
package com.bradevio.v4.http.api.impl.imapi;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEGetImConnectorResult;
import com.bradevio.v4.http.api.protocol.imapi.IImApi;
import com.v2.nhe.common.proxy.VIoTProxyFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ImApiImpl extends NHERequestWrapper implements IImApi {
    private static final String URL_IM_API = "/api/v1/server/getConnector";
    public ImApiImpl(@NonNull final IDns dns) {
        mDns = dns;
    }

    public static IImApi createRequest(@NonNull final IDns dns) {
        return (IImApi) new VIoTProxyFactory().newInstance(new ImApiImpl(dns));
    }

    /**
     * Unlike the callback-based requests, this uses the inherited `request`, which returns an
     * `NHEGetImConnectorResult` on the calling thread. The fields sit at the top level of the
     * body, not under "data". A failed JSON put is only printed, and the request is still sent.
     */
    @Override
    public NHEGetImConnectorResult getImConnectorResult(String userId, String connectorGroup) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("connectorGroup", connectorGroup);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(mDns.getImApiServer(), URL_IM_API, jsonObject.toString(),1, NHEGetImConnectorResult.class);
    }

}
