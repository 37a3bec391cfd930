package com.evrerel.universalapp.smarthome.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.base.BaseConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's channel id (BaseConfig.channelId) to every request, as the header named by the
 * caller. Requests go out unchanged while no channel is set.
 */
public class ChannelInterceptor implements Interceptor {

    public Context context;
    public String headerName;

    public ChannelInterceptor(Context context, String headerName) {
        this.context = context;
        this.headerName = headerName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (TextUtils.isEmpty(BaseConfig.channelId) || TextUtils.isEmpty(headerName)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header(headerName, BaseConfig.channelId).build());
    }
}
