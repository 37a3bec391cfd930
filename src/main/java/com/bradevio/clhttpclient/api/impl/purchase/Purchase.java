/*
 * Builds JSON request bodies for purchase-related server calls and sends them through methods
 * inherited from BaseRequestWrapper. Each public method starts from getCommonParams, which holds
 * the current user token, then adds its own fields. It picks a host from the IDns stored in mDns
 * and passes the serialized body, a path constant and the caller's callback onward. The trial
 * check and meal list use performWithEncryptText, while the start page uses requestAsync.
 * Instances exist only through createRequest, because the constructor is private.
 */
package com.bradevio.clhttpclient.api.impl.purchase;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.GetBootStrapAdvertResult;
import com.bradevio.clhttpclient.api.model.PurchaseMealResult;
import com.bradevio.clhttpclient.api.protocol.purchase.IPurchase;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买模块的通讯接口
 */
public class Purchase extends BaseRequestWrapper implements IPurchase {
    private static final String TAG = "Purchase";

    /**
     * Path for the start-page request; getStartPage sends it to the ads server host.
     */
    private final String URL_USER_ADVERT = "/ms/v1/ads/page/start";
    // 试用
    private static final String URL_CHECK_TRIAL_ALLOW = "/lecam/component/purchase/trial/allow";
    // 套餐列表
    private static final String URL_MEAL_LIST = "/ms/purchase/v1/meal/list";

    /**
     * Stores the host provider that every request method reads when it picks a server.
     */
    private Purchase(IDns dns) {
        mDns = dns;
    }

    /**
     * Callers get the IPurchase interface, not the concrete class.
     */
    public static IPurchase createRequest(@NonNull IDns dns) {
        return new Purchase(dns);
    }

    /**
     * 该接口用于获取公用参数，还需要根据各模块的不同参数进行扩展
     */
    private JSONObject getCommonParams() {
        // If adding the token fails, the error is logged and the object comes back without it, so
        // callers still send a request.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("token", VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return jsonParams;
    }

    @Override
    public <T extends CheckTrialAllowResult> void checkTrialAllow(String[] deviceId, CLCallback<T> cl) {
        JSONObject jsonParams = getCommonParams();
        // Arrays.asList throws NullPointerException on a null array, so deviceId must not be null;
        // an empty array gives an empty deviceIds list.
        JSONArray jsonArray = new JSONArray(Arrays.asList(deviceId));
        try {
            // On failure the body keeps only the token and is still sent.
            jsonParams.put("deviceIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_CHECK_TRIAL_ALLOW, jsonParams.toString(), cl);
    }

    @Override
    public void getPurchaseMealList(CLCallback<PurchaseMealResult> cl) {
        JSONObject jsonParams = getCommonParams();
        // Sends only the token, and goes to the pay server rather than the purchase server.
        performWithEncryptText(mDns.getPayServer(), URL_MEAL_LIST, jsonParams.toString(), cl);
    }

    @Override
    public <T extends GetBootStrapAdvertResult> void getStartPage(String userEmail, String bundleId, JSONObject extra, CLCallback<T> cl) {
        JSONObject jsonParams = getCommonParams();
        // A put that throws skips the puts after it; for example, a failure on useremail leaves
        // only the token.
        try {
            jsonParams.put("useremail", userEmail);
            jsonParams.put("bundle_id", bundleId);
            // With org.json, putting a null value removes the key, so a null extra, userEmail or
            // bundleId is simply absent from the body.
            jsonParams.put("extra", extra);
            jsonParams.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other two requests, this one goes through requestAsync.
        requestAsync(mDns.getAdsServer(), URL_USER_ADVERT, jsonParams.toString(), cl);
    }
}
