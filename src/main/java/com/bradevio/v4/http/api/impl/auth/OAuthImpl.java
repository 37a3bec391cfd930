/*
 * Builds JSON request bodies for refreshing the access token and for saving and reading per-user,
 * per-device setting attributes, and sends each one asynchronously through the inherited
 * requestAsync to the host that the injected IDns returns from getSoulServer. Every body has the
 * shape {"data": {...}}. A JSONException while building a body is only printed, so the request
 * still goes out with whatever was filled in. refreshToken wraps the caller's listener so that a
 * new access token is written into the VIoTUserInfoCenter singleton before the caller hears of
 * success. Both settings calls read the current uid from that same singleton, so they apply to
 * whoever is logged in at call time.
 */
package com.bradevio.v4.http.api.impl.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEGetCanaryEid;
import com.bradevio.v4.http.api.model.NHERefreshTokenResult;
import com.bradevio.v4.http.api.protocol.auth.IOAuth;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAuthImpl extends NHERequestWrapper implements IOAuth {
    
    private static final String URL_SAVE_CANARY_EID = "/canary/entity/save/eid";
    private static final String URL_GET_CANARY_EID = "/canary/entity/eid";
    private static final String URL_REFRESH_TOKEN = "/oauth/token";

    /**
     * The IDns is kept in the inherited mDns field. Every request reads its server address from it
     * at call time.
     */
    public OAuthImpl(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    @Override
    public void refreshToken(String refreshToken, String grantType, final OnResultListener<NHERefreshTokenResult> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("refreshToken", refreshToken);
            dataJson.put("grantType", grantType);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An anonymous wrapper is passed instead of callback, so the response can be examined
        // before the caller gets it. Errors are passed through unchanged.
        super.requestAsync(mDns.getSoulServer(), URL_REFRESH_TOKEN, paramsJson.toString(), 1, new OnResultListener<NHERefreshTokenResult>() {
            @Override
            public void onError(NHEError error) {
                callback.onError(error);
            }

            @Override
            public void onResult(NHERefreshTokenResult result) {
                NHERefreshTokenResult.BeanData data  = result.getData();
                if (data != null) {
                    // The token is stored before callback.onResult, so code running in the
                    // callback already sees the new access token. A response without data leaves
                    // the stored token as it was, but the result is still delivered.
                    VIoTUserInfoCenter.getInstance().setToken(data.getAccessToken());
                }
                callback.onResult(result);
            }
        });
    }

    @Override
    public void saveUserDeviceSettings(String deviceId, SettingAttributeModel settingAttributeModel, OnResultListener<NHEBaseModel> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        JSONArray ayAttributeModel = new JSONArray();
        // The single model is put into a one-element list and looped over, so ayAttributeModel
        // holds exactly one {"id","value"} entry.
        List<SettingAttributeModel> mFontSetList = new ArrayList<>();
        mFontSetList.add(settingAttributeModel);
        try {
            for (SettingAttributeModel i : mFontSetList){
                ayAttributeModel.put(new JSONObject().put("id" , i.getId()).put("value" , i.getValue()));
            }
            dataJson.put("ayAttributeModel", ayAttributeModel);
            // The uid is sent as a string, e.g. a uid of 42 becomes "42", next to the device id
            // under "did". getUserDeviceSettings builds the same eidMap, so both calls address the
            // same entity.
            dataJson.put("eidMap" , new JSONObject().put("uid" , String.valueOf(VIoTUserInfoCenter.getInstance().getUid())).put("did" , deviceId));
            dataJson.put("entityType", 2);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_SAVE_CANARY_EID,
                paramsJson.toString(), 1, callback);
    }

    @Override
    public void getUserDeviceSettings(String deviceId, List<Integer> idList, String packageName, OnResultListener<NHEGetCanaryEid> callback) {
        JSONObject paramsJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        JSONArray ayAttributeIdList = new JSONArray();
        JSONArray ayDimensionReqs = new JSONArray();
        try {
            // dimensionReqs gets three entries in this order: os "Android", then pk with the
            // configured product key, then bid.
            ayDimensionReqs.put(new JSONObject().put("name", "Android").put("type", "os"));
            ayDimensionReqs.put(new JSONObject().put("name", VIoTConfigCenter.getInstance().getProductKey()).put("type", "pk"));
            // A null or empty packageName falls back to the fixed "com.bradevio.v4.http" bundle id.
            ayDimensionReqs.put(new JSONObject().put("type", "bid").put("name", TextUtils.isEmpty(packageName) ? "com.bradevio.v4.http" : packageName));
            dataJson.put("dimensionReqs", ayDimensionReqs);
            // A null idList gives an empty attributeIdList instead of leaving the key out. [3, 7]
            // is sent as [3, 7].
            if (idList != null) {
                for (Integer i : idList) {
                    ayAttributeIdList.put(i);
                }
            }
            dataJson.put("eidMap" , new JSONObject().put("uid" , String.valueOf(VIoTUserInfoCenter.getInstance().getUid())).put("did" , deviceId));
            dataJson.put("entityType", 2);
            dataJson.put("attributeIdList", ayAttributeIdList);
            paramsJson.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestAsync(mDns.getSoulServer(), URL_GET_CANARY_EID,
                paramsJson.toString(), 1,
                callback);
    }
}
