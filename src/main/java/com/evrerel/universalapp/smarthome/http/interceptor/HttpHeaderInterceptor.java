/*
 * Rewrites each outgoing OkHttp request to carry a JSON Content-Type header and, unless disabled,
 * an API_KEY header, then passes it down the chain. The key normally comes from the app-wide
 * context holder, but the key-login call keeps the key it was built with.
 */
package com.evrerel.universalapp.smarthome.http.interceptor;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.util.Logger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {
    /**
     * Public and mutable, so a change affects every later request this instance handles; the
     * no-argument constructor leaves it true.
     */
    public boolean addApiKey = true;

    public HttpHeaderInterceptor() {
    }

    public HttpHeaderInterceptor(boolean addApiKey) {
        this.addApiKey = addApiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger2.getLogger("HttpHeaderInterceptor").debug("intercept: "+request.url().url().toString());
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");

        if (addApiKey) {
            String apiKey;
            if(request.url().url().toString().contains("/cloud/json/loginByKey")) {
                // the login request carries its own key; re-add the one it was built with
                requestBuilder.removeHeader("API_KEY");
                apiKey = request.header("API_KEY");
            }else{
                apiKey = AppContextHolder.getInstance().getApiKey();
            }
            requestBuilder.addHeader("API_KEY",apiKey);
        }
        // Reads the incoming request, not the rebuilt one, so it reports whether the caller had
        // set the key itself.
        Logger2.getLogger("HttpHeaderInterceptor").debug("intercept: REQUEST HEADER: API_KEY present="+(request.header("API_KEY") != null));
        request = requestBuilder.build();
        Logger2.getLogger("HttpHeaderInterceptor").debug("intercept: REQUEST HEADER:"+request.headers().names());
        return chain.proceed(request);
    }
}
