/*
 * Answers the page's getMetaData bridge call by asking the device cloud for an auth token and
 * returning token, uid and the local API key to the page. Access is gated: onResult receives the
 * page URL, checks it against the bind-device domain whitelist and sets whitelisted, and handler
 * reads that flag before doing anything else, so onResult must run before handler or the call is
 * rejected. The request goes out on an IO thread and its result is handled on the main thread,
 * where each outcome sends one reply through the callback.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.webview.bridge.ResultListener;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.api.DeviceCategoryApi;
import com.evrerel.universalapp.smarthome.http.manager.RetrofitManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备元数据
 */
public class GetMetaDataHandler extends BaseJsHandler implements ResultListener {
    /**
     * Set only by onResult, which resets it to false at the start of each check; it starts false,
     * so a handler call that arrives before any URL was checked gets the invalid-link reply.
     */
    public boolean whitelisted=false;
    public GetMetaDataHandler(JsHostContext jsHostContext) {
        super(jsHostContext);
    }

    @Override
    public String getApiName() {
        return "getMetaData";
    }


    @Override
    public void release() {

    }

    /**
     * org.json's put declares JSONException, so the keys are put inside a try; on a failure the
     * stack trace is printed and whatever was put so far is returned.
     */
    public final String buildResult(String resultCode, String resultCodeMsg, String resultCodeDesc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("resultCodeMessage", resultCodeMsg);
            jsonObject.put("resultCodeDesc", resultCodeDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        // Rejected calls reply with the SM_INVALID_LINK code and return before any request is
        // built.
        if(!whitelisted) {
            Logger2.getLogger("StartTuYaControlBridgeHandler").log("robin getApikey call non_whitelist");
            function.onCallBack(buildResult(SmartHomeConstant.SM_INVALID_LINK, "不合法的链接", "不合法的链接"));
            return;
        }
        Logger2.getLogger("StartTuYaControlBridgeHandler").log("robin getMetaData==");
        // Read before the request and captured as final so the success callback can echo it back
        // unchanged.
        final String apiKey = SmartHomeModuleInterface.getInstance().getLocalApiKey();
        // The request body built here is
        // {"properties":[{"name":"tokenType","value":"userToken"}]}.
        com.alibaba.fastjson.JSONObject properties = new com.alibaba.fastjson.JSONObject();
        properties.put("name", "tokenType");
        properties.put("value", "userToken");
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(properties);
        com.alibaba.fastjson.JSONObject body = new com.alibaba.fastjson.JSONObject();
        body.put("properties",jsonArray);

        ObserverTag observerTag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices").build();
        // Subscribed on the IO scheduler and observed on the Android main thread, so onSuccess and
        // onFailed below run on the UI thread.
        RetrofitManager.getInstance().createService(DeviceCategoryApi.class)
                .addDevice("21808", "true",RequestBody.create(MediaType.parse("application/json"), body.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperBindRspEntity response, String tag){
                        // Only a non-null response with result code 0 and a non-null auth token
                        // produces the data reply; any other response falls through to the
                        // {"success":false} reply below.
                        if (response != null && response.getResultCode() == 0) {
                            Logger2.getLogger("StartTuYaControlBridgeHandler").log("handler:getAuthToken received");
                            String auth = response.getAuthToken();
                            if(auth !=null){
                                // The auth token is itself a JSON string; e.g.
                                // {"access_token":"t1","uid":"u9"} with apiKey "k" gives the reply
                                // {"token":"t1","uid":"u9","apiKey":"k"}.
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(auth);
                                String access_token = jsonObject.getString("access_token");
                                String uid = jsonObject.getString("uid");
                                com.alibaba.fastjson.JSONObject resultObject =new com.alibaba.fastjson.JSONObject();
                                resultObject.put("token", access_token);
                                resultObject.put("uid", uid);
                                resultObject.put("apiKey", apiKey);
                                String result = resultObject.toJSONString();
                                function.onCallBack(result);
                                // Returning here keeps the failure reply below from also being
                                // sent.
                                return;
                            }
                        }
                        com.alibaba.fastjson.JSONObject failObject =new com.alibaba.fastjson.JSONObject();
                        failObject.put("success", false);
                        function.onCallBack(failObject.toJSONString());
                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        // The superclass handling runs first, then the page gets the same
                        // {"success":false} reply that an unusable success response produces.
                        super.onFailed(code,msg);
                        Logger2.getLogger("StartTuYaControlBridgeHandler").log("handler:getAuthToken + onFailed");
                        com.alibaba.fastjson.JSONObject resultObject =new com.alibaba.fastjson.JSONObject();
                        resultObject.put("success", false);
                        String result = resultObject.toJSONString();
                        function.onCallBack(result);
                    }
                });
    }

    @Override
    public void onResult(String result) {
        Logger2.getLogger("StartTuYaControlBridgeHandler").log("robin getApikey url = "+result);
        // Allow the handler only when the page URL contains a whitelisted entry
        whitelisted=false;
        // A null whitelist leaves the flag false; the first matching entry sets it and ends the
        // scan.
        Set<String> whiteList= SmartHomeUtil.getBindDeviceDomainWhiteList();
        if(whiteList!=null){
            Iterator<String> iter = whiteList.iterator();
            while (iter.hasNext()) {
                String key= iter.next();
                if(!TextUtils.isEmpty(result) && matchesWhitelistEntry(result, key)){
                    whitelisted=true;
                    return;
                }
            }
        }
    }

    private static boolean matchesWhitelistEntry(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return false;
        }
        int schemeEnd = url.indexOf("://");
        String target = (key.contains("://") || schemeEnd < 0) ? url : url.substring(schemeEnd + 3);
        if (!target.startsWith(key)) {
            String host = Uri.parse(url).getHost();
            return host != null && host.endsWith("." + key);
        }
        // An exact match, or a key ending in "/", needs no boundary check because the key itself
        // already ends on a boundary.
        if (target.length() == key.length() || key.endsWith("/")) {
            return true;
        }
        char next = target.charAt(key.length());
        return next == '/' || next == '?' || next == '#' || (next == ':' && Uri.parse(url).getUserInfo() == null);
    }
}
