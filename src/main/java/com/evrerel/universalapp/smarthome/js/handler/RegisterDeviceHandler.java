/*
 * Serves the registerDevice bridge call, sending a device-binding request through
 * SmRouterHttpManager, but only for pages whose URL passes an allow-list check. As a
 * ResultListener, onResult checks a URL against SmartHomeUtil's bind-domain list via
 * matchesAllowedLink and stores the outcome in linkAllowed. handler refuses calls while that flag
 * is false, so onResult must run first. Allowed calls need a device id and device type id, choose
 * a plain bind or a bind with a JSON body, and reply with Gson JSON or a resultCode error JSON.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.index.webview.bridge.ResultListener;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperBindRspEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDeviceHandler extends BaseJsHandler implements ResultListener {

    /**
     * Created in the constructor and cleared by release.
     */
    public SmRouterHttpManager deviceBindManager;

    //当前页面链接是否合法
    public boolean linkAllowed = false;
    /**
     * Keeps the host context that is also passed to the superclass.
     */
    public JsHostContext context;

    public RegisterDeviceHandler(JsHostContext context) {
        super(context);
        this.context = context;
        deviceBindManager = new SmRouterHttpManager();
    }

    public static String buildResultFor(RegisterDeviceHandler handler, String resultCode, String resultCodeMessage, String resultCodeDesc) {
        return handler.buildResultJson(resultCode, resultCodeMessage, resultCodeDesc);
    }

    @Override
    public String getApiName() {
        return "registerDevice";
    }

    /**
     * Recomputes linkAllowed from scratch on each call, so a later non-matching or empty URL
     * revokes an earlier approval. A null list also leaves it false.
     */
    @Override
    public void onResult(String result) {
        // 链接属于任一允许的地址时才放行
        boolean allowed = false;
        Set<String> urls = SmartHomeUtil.getBindDeviceDomainWhiteList();
        if (null != urls && !TextUtils.isEmpty(result)) {
            for (String url : urls) {
                if (matchesAllowedLink(result, url)) {
                    allowed = true;
                    break;
                }
            }
        }
        linkAllowed = allowed;
    }

    private static boolean matchesAllowedLink(String pageUrl, String allowedUrl) {
        if (TextUtils.isEmpty(allowedUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl.trim());
        String pageHost = page.getHost();
        if (TextUtils.isEmpty(pageHost)) {
            return false;
        }
        Uri allowed = Uri.parse(allowedUrl.trim());
        boolean schemeGiven = !TextUtils.isEmpty(allowed.getScheme()) && !TextUtils.isEmpty(allowed.getHost());
        if (!schemeGiven) {
            allowed = Uri.parse("http://" + allowedUrl.trim());
        }
        String allowedHost = allowed.getHost();
        if (TextUtils.isEmpty(allowedHost) || !allowedHost.equalsIgnoreCase(pageHost)) {
            return false;
        }
        if (schemeGiven && !allowed.getScheme().equalsIgnoreCase(page.getScheme())) {
            return false;
        }
        if (allowed.getPort() != -1 && allowed.getPort() != page.getPort()) {
            return false;
        }
        String allowedPath = allowed.getPath();
        // An empty path or / in the entry allows every path on the host; otherwise the page path
        // must begin with the entry's path.
        if (!TextUtils.isEmpty(allowedPath) && !"/".equals(allowedPath)) {
            String pagePath = page.getPath();
            return pagePath != null && pagePath.startsWith(allowedPath);
        }
        return true;
    }

    @Override
    public void release() {
        deviceBindManager = null;
    }

    public final String buildResultJson(String resultCode, String resultCodeMessage, String resultCodeDesc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("resultCodeMessage", resultCodeMessage);
            json.put("resultCodeDesc", resultCodeDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void handler(String data, final CallBackFunction callback) {
        // Checked before the payload is parsed, so an unverified page gets the invalid-link JSON
        // even for malformed data.
        if (!linkAllowed) {
            callback.onCallBack(buildResultJson(SmartHomeConstant.SM_INVALID_LINK, "不合法的链接", "不合法的链接"));
            return;
        }

        Logger2.getLogger("register").log("zhangsan===" + data);
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
        String deviceId = "";
        String deviceTypeId = "";
        String body = "";
        if (json.containsKey("deviceId")) {
            deviceId = json.getString("deviceId");
        }
        if (json.containsKey("deviceTypeId")) {
            deviceTypeId = json.getString("deviceTypeId");
        }
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            callback.onCallBack(buildResultJson(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));
            return;
        }
        // A missing or empty body selects the plain bind call. Any other text is sent as an
        // application/json request body, with the flag argument set to the string false.
        body = json.containsKey("body") ? json.getString("body") : "";

        ObserverTag tag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devicesdeviceID=" + deviceId + ";deviceTypeId=" + deviceTypeId).build();

        Observable<SmWrapperBindRspEntity> observable;
        if (TextUtils.isEmpty(body)) {
            observable = deviceBindManager.bindRouter(deviceId, deviceTypeId);
        } else {
            observable = deviceBindManager.sendBindBody(deviceId, deviceTypeId, String.valueOf(false), RequestBody.create(MediaType.parse("application/json"), body));
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperBindRspEntity>(tag) {

                    @Override
                    public void onFailed(int code, String errorMessage) {
                        // The base observer's failure handling runs before the page is answered.
                        super.onFailed(code, errorMessage);
                        String result = buildResultFor(RegisterDeviceHandler.this, String.valueOf(code), errorMessage, errorMessage);
                        callback.onCallBack(result);
                    }

                    @Override
                    public void onSuccess(SmWrapperBindRspEntity data, String msg) {
                        String result = "";
                        // A null entity is reported as a network failure. Otherwise the entity is
                        // serialised with Gson, so the page receives its fields as JSON.
                        if (data == null) {
                            result = buildResultFor(RegisterDeviceHandler.this, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE,
                                    SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC);
                        } else result = new Gson().toJson(data);
                        callback.onCallBack(result);
                    }
                });
    }
}
