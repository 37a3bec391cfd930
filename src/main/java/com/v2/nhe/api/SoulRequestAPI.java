/*
 * Sends configuration and region queries to the soul server obtained from the injected IDns. Each
 * public method builds a JSON body of the form {"data": {...}} and passes it with its path to the
 * inherited requestAsync. Results therefore arrive only through the listener, and every method
 * returns void. Instances come only from createDnsRequest, which stores the IDns in the inherited
 * mDns field that each request reads.
 */
package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.RegionDescResult;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.api.model.GlobalCheckResult;
import com.v2.nhe.api.model.GlobalConfigResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoulRequestAPI extends NHERequestWrapper {
    private static final String URL_GLOBAL_CHECK = "/global/attr/check";
    private static final String URL_GLOBAL_GET = "/global/attr/get";
    private static final String URL_REGION_ALL = "/region/all/list";

    /**
     * The constructor is private so that construction always supplies the IDns that later calls
     * dereference.
     */
    private SoulRequestAPI(IDns iDns) {
        this.mDns = iDns;
    }

    public static SoulRequestAPI createDnsRequest(IDns iDns) {
        return new SoulRequestAPI(iDns);
    }

    public void getGlobalCheck(String appPackage, OnResultListener<GlobalCheckResult> onResultListener) {
        JSONObject data = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            JSONArray checkData = new JSONArray();
            // checkData is attached before its items are added; org.json keeps the array by
            // reference, so the item added further down still appears in the body.
            data.put("checkData", checkData);
            JSONObject checkItem = new JSONObject();
            JSONObject packageAttr = new JSONObject();
            // The resulting body is
            // {"data":{"checkData":[{"list":[{"key":"AppPackage","value":appPackage}]}]}}.
            packageAttr.put("key", "AppPackage");
            packageAttr.put("value", appPackage);
            JSONArray attrList = new JSONArray();
            attrList.put(packageAttr);
            checkItem.put("list", attrList);
            checkData.put(checkItem);
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(this.mDns.getSoulServer(), URL_GLOBAL_CHECK, body.toString(), 1, onResultListener);
    }

    public void getGlobalConfig(JSONArray keys, OnResultListener<GlobalConfigResult> onResultListener) {
        JSONObject data = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            // The caller's key array is embedded as given, so its contents decide which attributes
            // are requested.
            data.put("keys", keys);
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(this.mDns.getSoulServer(), URL_GLOBAL_GET, body.toString(), 1, onResultListener);
    }

    public void getRegionInfo(OnResultListener<RegionDescResult> onResultListener) {
        JSONObject data = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            // The region list takes no parameters, so the body is just {"data":{}}.
            body.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(this.mDns.getSoulServer(), URL_REGION_ALL, body.toString(), 1, onResultListener);
    }
}
