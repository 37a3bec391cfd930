package com.evrerel.universalapp.base.http.interceptor;

import android.text.TextUtils;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the platform headers to every request: the session cookie of the signed-in user and the
 * SDK's channel.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = CommonResource.getInstance().getSessionCookie();
        if (!TextUtils.isEmpty(cookie) && chain.request().header("Cookie") == null) {
            builder.addHeader("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(BaseConfig.channelId)) {
            builder.header("channelId", BaseConfig.channelId);
        }
        return chain.proceed(builder.build());
    }
}
