/*
 * Handles the page's unBindDevice call: after a whitelist check on the page URL it sends an unbind
 * request for the given device with optional flags, announces the unbind on the EventBus, and
 * returns the server response to the page as JSON. onResult sets whitelisted from the current URL
 * and handler rejects every call while it is false, so the URL check must come first. The request
 * goes through the SmRouterHttpManager created in the constructor, on an IO thread, with the
 * result handled on the main thread.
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
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;
import com.evrerel.universalapp.smarthome.model.DevicePushEventRepertories;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.util.SmartHomeUtil;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UnBindDeviceHandler extends BaseJsHandler implements ResultListener {

    /**
     * Created in the constructor and cleared by release; handler uses it for each whitelisted call
     * that carries a device id.
     */
    public SmRouterHttpManager unbindService;
    /**
     * Starts false and is rewritten by each onResult, so calls made before any URL check are
     * rejected.
     */
    public boolean whitelisted=false;

    public UnBindDeviceHandler(JsHostContext jsHostContext) {
        super(jsHostContext);
        unbindService = new SmRouterHttpManager();
    }

    @Override
    public String getApiName() {
        return "unBindDevice";
    }

    @Override
    public void onResult(String result) {
        // Allow the handler only when the page URL contains a whitelisted entry
        whitelisted=false;
        Set<String> whiteList=SmartHomeUtil.getBindDeviceDomainWhiteList();
        // A null whitelist leaves access denied; the scan stops at the first entry that matches.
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
        // Stripping the scheme lets a bare domain key match the start of the host; a key that
        // includes "://" must match the URL from its first character.
        String target = (key.contains("://") || schemeEnd < 0) ? url : url.substring(schemeEnd + 3);
        if (!target.startsWith(key)) {
            String host = Uri.parse(url).getHost();
            return host != null && host.endsWith("." + key);
        }
        if (target.length() == key.length() || key.endsWith("/")) {
            return true;
        }
        char next = target.charAt(key.length());
        // ':' is accepted as a port separator only when Uri finds no user info in the URL.
        return next == '/' || next == '?' || next == '#' || (next == ':' && Uri.parse(url).getUserInfo() == null);
    }
    @Override
    public void release() {
        unbindService = null;
    }

    /**
     * org.json's put declares JSONException, hence the try; on a failure the stack trace is
     * printed and the partly filled object is returned.
     */
    public final String buildResult(String resultCode, String resultCodeMessage, String resultCodeDesc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("resultCodeMessage", resultCodeMessage);
            jsonObject.put("resultCodeDesc", resultCodeDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        Logger2.getLogger("UnRegisterDeviceBridgeHandler").log("robin+");
        // The whitelist check comes before parsing, so a rejected call never reads data.
        if(!whitelisted) {
            function.onCallBack(buildResult(SmartHomeConstant.SM_INVALID_LINK, "不合法的链接", "不合法的链接"));
            return;
        }
        Logger2.getLogger("UnRegisterDeviceBridgeHandler").log("robin+"+data);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        String tmpId="";
        // deviceId is required; an absent or empty id replies with the parameter-failure code and
        // sends nothing.
        if(jsonObject.containsKey("deviceId")){
             tmpId=jsonObject.getString("deviceId");
        }
        if(TextUtils.isEmpty(tmpId)){
            function.onCallBack(buildResult(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC));

        }else{
            // Each optional flag stays "" when its key is absent and is otherwise read as a
            // string, e.g. a JSON true arrives as "true"; all four go to sendBindRequest as given.
            String keepOnAccount="";
            if(jsonObject.containsKey("keepOnAccount")){
                keepOnAccount=jsonObject.getString("keepOnAccount");
            }

            String keepSlave="";
            if(jsonObject.containsKey("keepSlave")){
                keepSlave=jsonObject.getString("keepSlave");
            }

            String keepSlaveOnGateway="";
            if(jsonObject.containsKey("keepSlaveOnGateway")){
                keepSlaveOnGateway=jsonObject.getString("keepSlaveOnGateway");
            }

            String clear="";
            if(jsonObject.containsKey("clear")){
                clear=jsonObject.getString("clear");
            }
            // Copied to a final local so the anonymous observer can use it when the response
            // arrives.
            final String finalTmpId =tmpId;
            // The tag joins the path and the id with no separator, e.g. id "d1" gives
            // "/espapi/cloud/json/devicesdeviceID=d1".
            ObserverTag observerTag = new ObserverTag.Builder().setTag("/espapi/cloud/json/devices" + "deviceID=" + tmpId).build();
            unbindService.sendBindRequest(tmpId,keepOnAccount, keepSlave, keepSlaveOnGateway, clear)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<SmBaseEntity>(observerTag) {
                        @Override
                        public void onSuccess(SmBaseEntity response, String tag) {
                            // A null response is answered as a network failure; any non-null
                            // response, whatever its result code, posts the unbind event and is
                            // returned as Gson JSON.
                            if(response==null){
                                function.onCallBack(buildResult(SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_CODE, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC, SmartHomeConstant.SM_ANDLINK_H5_INTERNET_FAILED_DESC));
                                return;
                            }
                            DevicePushEventRepertories.DeviceBasePushEvent basePush=new DevicePushEventRepertories.DeviceBasePushEvent();
                            basePush.setDeviceId(finalTmpId);
                            // Subscribers receive a DeviceUnbindPushEvent wrapping a base event on
                            // which only the device id is set.
                            EventBus.getDefault().post(new DevicePushEventRepertories.DeviceUnbindPushEvent(basePush));
                            String result = new Gson().toJson(response);
                            function.onCallBack(result);
                        }

                        @Override
                        public void onFailed(int reason, String tag) {
                            super.onFailed(reason, tag);
                            // The numeric reason becomes the string resultCode, e.g. 404 gives
                            // "404", and the second argument is used as both message and
                            // description.
                            function.onCallBack(buildResult(String.valueOf(reason), tag, tag));
                        }
                    });

        }

    }


}
