/*
 * Answers web-page queries about the app, the user, the device and the network through the bridge,
 * handing each answer to the JS callback as plain text or JSON text. handle picks a branch by the
 * behavior name, and each branch builds its value and passes it to callBack, which tolerates a
 * null callback. Failures and missing data are reported by sending null rather than an error
 * object. The class keeps no state of its own.
 */
package com.evrerel.universalapp.smarthome.bridge;

import android.webkit.WebView;

import com.evrerel.universalapp.jsmodule.JsCallHandler;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.AppVersionUtil;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.NetworkUtil;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoHandler implements JsCallHandler {

    /**
     * No synchronous results are offered; every answer goes through handle's callback.
     */
    @Override
    public String getResult(String jsMethod, String jsonParam, WebView webView) {
        return null;
    }

    /**
     * A null or unrecognised behavior name returns without invoking the callback, so the page gets
     * no reply. Names are matched exactly as written, including "gePhoneNetworkStatusCallback".
     */
    @Override
    public void handle(String behaviorName, String jsonParam, CallBackFunction callBack, WebView webView) {
        if (behaviorName == null) {
            return;
        }
        String result;
        switch (behaviorName) {
            case "getAppVersionCallback":
                result = AppVersionUtil.getVersionName();
                callBack(result, callBack);
                break;
            case "getJAVAScriptSDKVersionCallback":
                // The SDK version is a fixed string and does not change with the app version.
                result = "1.0.0";
                callBack(result, callBack);
                break;
            case "getInformationCallback":
                callbackLoginInfo(callBack);
                break;
            case "gePhoneNetworkStatusCallback":
                callbackNetworkStatus(callBack);
                break;
            case "getPhoneInfoWithCallback":
                callbackPhoneInfo(callBack);
                break;
        }
    }

    public final void callbackLoginInfo(CallBackFunction callBack) {
        UserInfo2 info = UserInfo2.getInstance();
        // A null UserInfo2 instance gives a null reply instead of an empty object.
        if (info == null) {
            callBack(null, callBack);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // The login reply's fields are kept in UserInfo2 under other names (see
                // LoginManager2.saveUserInfo): they are read from there.
                jsonObject.put("passId", info.getPassId());
                jsonObject.put("mobileNumber", info.getAccount());
                jsonObject.put("nickname", info.getNickName());
                jsonObject.put("province", info.getProvince());
                jsonObject.put("provCode", info.getProvinceCode());
                jsonObject.put("city", info.getCity());
                jsonObject.put("cityCode", info.getSubscriberId());
                jsonObject.put("sex", info.getGender());
                jsonObject.put("headImg", info.getHeadImg());
                jsonObject.put("birthday", info.getCityCode());
                jsonObject.put("userSelectProvinceCode", info.getHeadline());
                jsonObject.put("userSelectCityCode", info.getSubscriberId());
                // Android's JSONObject.put removes a key when its value is null, so fields whose
                // getter returned null are absent from the reply rather than set to null.
                callBack(jsonObject.toString(), callBack);
            } catch (JSONException e) {
                e.printStackTrace();
                callBack(null, callBack);
            }
        }
    }

    public final void callBack(String result, CallBackFunction callback) {
        if (callback != null) {
            callback.onCallBack(result);
        }
    }

    public final void callbackPhoneInfo(CallBackFunction callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("OSType", "android");
            jsonObject.put("OSversion", CommonUtil.getOsVersion());
            // phoneName joins the brand and model with one space, so brand B and model M give "B
            // M".
            jsonObject.put("phoneName", String.format("%s %s", CommonUtil.getBrand(), CommonUtil.getModel()));
            jsonObject.put("phoneBrand", CommonUtil.getBrand());
            jsonObject.put("phoneModel", CommonUtil.getModel());
            callBack(jsonObject.toString(), callBack);
        } catch (Exception e) {
            e.printStackTrace();
            callBack(null, callBack);
        }
    }

    public final void callbackNetworkStatus(CallBackFunction callBack) {
        try {
            String status;
            if (NetworkUtil.isNetworkConnected(CommonResource.getInstance().getContext())) {
                // A connected network is reported by type: 1 gives "WIFI", 0 gives a null reply,
                // and any other value gives "WWAN". No connection gives "NoNetwork".
                int net = NetworkUtil.getNetworkType();
                if (net == 0) {
                    callBack(null, callBack);
                    return;
                } else if (net == 1) {
                    status = "WIFI";
                } else {
                    status = "WWAN";
                }
            } else {
                status = "NoNetwork";
            }
            callBack(status, callBack);
        } catch (Exception e) {
            // Any exception, including one from the context lookup, yields a null reply.
            e.printStackTrace();
            callBack(null, callBack);
        }
    }
}
