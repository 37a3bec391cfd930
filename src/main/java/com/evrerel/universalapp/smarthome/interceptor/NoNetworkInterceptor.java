/*
 * OkHttp interceptor that checks connectivity before each request and throws NoNetworkException
 * when none is reported.
 */
package com.evrerel.universalapp.smarthome.interceptor;

import android.content.Context;

import com.evrerel.universalapp.smarthome.base.NoNetworkException;
import com.evrerel.universalapp.util.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NoNetworkInterceptor implements Interceptor {
    public Context context;
    public int maxStaleSeconds = 60 * 60 * 72; // 72hour

    public NoNetworkInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean connected = NetworkUtil.isNetworkConnected(context);

        // Throwing before chain.proceed means nothing is sent and the call fails at once with this
        // exception.
        if (!connected) {
          throw new NoNetworkException();
        }

        return chain.proceed(request);
    }
}
