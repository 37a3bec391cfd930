package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.v2.nhe.api.model.GetGlobalDomainsResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the DNS server which domains the SDK should use; the request is signed with the MD5 the
 * caller computed.
 */
public class DnsRequestAPI extends NHERequestWrapper {
    private static final String URL_GLOBAL_DOMAINS = "/dns/global/domains";

    private DnsRequestAPI(IDns iDns) {
        this.mDns = iDns;
    }

    public static DnsRequestAPI createDnsRequest(IDns iDns) {
        return new DnsRequestAPI(iDns);
    }

    /**
     * Blocks until the answer arrives; null when the request fails.
     */
    public GetGlobalDomainsResult getGlobalDomains(String md5, String srcId, String sdkVersion, String[] urls) {
        JSONObject data = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            data.put("sign", md5);
            data.put("srcId", srcId);
            data.put("sdkVersion", sdkVersion);
            JSONArray urlArray = new JSONArray();
            if (urls != null) {
                for (String url : urls) {
                    urlArray.put(url);
                }
            }
            data.put("urls", urlArray);
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(this.mDns.getDnsServer(), URL_GLOBAL_DOMAINS, body.toString(), 1, GetGlobalDomainsResult.class);
    }
}
