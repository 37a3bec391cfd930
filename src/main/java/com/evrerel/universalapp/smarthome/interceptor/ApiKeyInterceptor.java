/*
 * Adds a JSON Content-Type header to each outgoing OkHttp request. When attachApiKey is set, it
 * also adds an API_KEY header whose value comes from BaseConfig.channel, except on loginByKey
 * calls, which keep the API_KEY the caller already put on the request. If OkHttp rejects that
 * header value, resetApiKey clears the per-user key stored in shared preferences, the same entry
 * readApiKey reads back.
 */
package com.evrerel.universalapp.smarthome.interceptor;

import android.text.TextUtils;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.util.CipherHelper;
import com.evrerel.universalapp.util.Logger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the JSON content type and the API_KEY header to requests.
 */
public class ApiKeyInterceptor implements Interceptor {

    /**
     * When false, intercept adds only the Content-Type header; the no-argument constructor sets it
     * to true.
     */
    public boolean attachApiKey;

    public ApiKeyInterceptor(boolean attachApiKey) {
        this.attachApiKey = attachApiKey;
    }

    public ApiKeyInterceptor() {
        this.attachApiKey = true;
    }


    public final void resetApiKey() {
        // The preference key is per user: account "u1" with passId "7" gives
        // "hardware_api_key_u1_7", which is encrypted before use, so readApiKey must build the
        // identical string to find this entry. commit() writes synchronously, so the emptied value
        // is stored before this returns.
        String claim = "hardware_api_key_" + UserInfo2.getInstance().getAccount()+"_"+ UserInfo2.getInstance().getPassId();
        CommonResource.getInstance().getSharedPreferences().edit().putString(CipherHelper.encrypt(claim), "").commit();
    }

    public final String readApiKey() {
        String claim = "hardware_api_key_" + UserInfo2.getInstance().getAccount()+"_"+ UserInfo2.getInstance().getPassId();
        String apiKey = CommonResource.getInstance().getSharedPreferences().getString(CipherHelper.encrypt(claim), "");
        Logger2.getLogger("intercept:").debug("readApikey before11111");
        // A missing entry and a cleared entry both come back as the empty string, which is
        // returned as is instead of being passed to decrypt.
        if (TextUtils.isEmpty(apiKey)) {
            return "";
        }
        apiKey = CipherHelper.decrypt(apiKey);
        Logger2.getLogger("intercept:").debug("readApikey1111");
        return apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Logger2.getLogger("intercept:").debug("intercept: "+oldRequest.url().url().toString());
        Request.Builder builder = oldRequest.newBuilder();
        // addHeader appends rather than replaces, so a Content-Type already on the request stays
        // alongside this one.
        builder.addHeader("Content-Type", "application/json;charset=UTF-8");
        if (attachApiKey) {
            String apiKey = BaseConfig.channel;
            // A null channel is sent as an empty API_KEY header rather than omitted.
            if (apiKey == null) {
                apiKey = "";
            }
            try {
                // The builder is a copy of the original request and already holds its API_KEY, so
                // that header is removed before the caller's value is added back; otherwise it
                // would appear twice.
                if(oldRequest.url().url().toString().contains("/cloud/json/loginByKey"))
                {
                    builder.removeHeader("API_KEY");
                    apiKey = oldRequest.header("API_KEY");
                }
                builder.addHeader("API_KEY", apiKey);
            } catch (IllegalArgumentException e) {
                Logger2.getLogger("intercept:").error("IllegalArgumentException:" + e.getMessage());
                resetApiKey();
            }
        }
        Logger2.getLogger("intercept:").debug("intercept: REQUEST HEADER:"+oldRequest.headers().names());
        Request newRequest = builder.build();
        Logger2.getLogger("intercept:").debug("intercept: REQUEST HEADER:"+newRequest.headers().names());
        return chain.proceed(newRequest);
    }
}
