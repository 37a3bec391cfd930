/*
 * Lazily builds one SignatureApi service and uses it to ask the server to check a URL for the
 * current user. The service's base URL is the accessTokenUrlDomain value from the JSSDK module
 * config; if that value is empty or the config cannot be read, the default Retrofit client is
 * used. queryUrlList sends a JSON body with the user's pass id to checkSignature. It turns any
 * stream error into a result with code "failed" and null data, so subscribers see failures as
 * ordinary results rather than errors.
 */
package com.evrerel.universalapp.index.webview2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.index.webview.signature.SignatureApi;
import com.evrerel.universalapp.login.model.UserInfo2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Retrofit;

public class AccessTokenRepository {
    public static SignatureApi service;

    /**
     * The base URL is read only on the first call; the cached service keeps that URL even if the
     * config changes later.
     */
    public static SignatureApi getService() {
        if (service == null) {
            String url = null;
            try {
                JSONObject jsonModel = com.alibaba.fastjson.JSON.parseObject(AppConfigManager.getInstance().getModelJson(AppConfigManager.Module.JSSDK));
                if (jsonModel != null) {
                    url = jsonModel.getString("accessTokenUrlDomain");
                }

            } catch (Exception e) {
                // Any parse failure leaves url null, which selects the default Retrofit below.
                e.printStackTrace();
            }
            Retrofit rf;
            if (!TextUtils.isEmpty(url)) {
                rf = RetrofitClient.createRetrofit(url);
            } else {
                rf = RetrofitClient.getRetrofit();
            }
            service = rf.create(SignatureApi.class);
        }
        return service;
    }

    public static Observable<CommonHttpResult<List<String>>> queryUrlList(String url, String json) {
        String userId = UserInfo2.getInstance().getPassId();
        // A caller-supplied json body is sent unchanged; only a null or empty one is replaced by
        // {"url": url}.
        if (TextUtils.isEmpty(json)) {
            try {
                org.json.JSONObject object = new org.json.JSONObject();
                object.put("url", url);
                json = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Observable<CommonHttpResult<List<String>>> observable = getService().checkSignature(userId, requestBody);
        // Subscribers never get onError from this call; a network or server failure arrives as a
        // normal result whose code is "failed".
        return observable.onErrorReturn(new Function<Throwable, CommonHttpResult<List<String>>>() {
            @Override
            public CommonHttpResult<List<String>> apply(Throwable throwable) throws Exception {
                CommonHttpResult<List<String>> errorResult = new CommonHttpResult<>();
                errorResult.setCode("failed");
                errorResult.setData(null);
                return errorResult;
            }
        });
    }

}
