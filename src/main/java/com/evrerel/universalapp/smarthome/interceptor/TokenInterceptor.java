package com.evrerel.universalapp.smarthome.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.util.AccountInfo2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in account's platform token (the one the third-party login gave, AccountInfo2's
 * user id) to every request (header "token"). Requests go out unchanged while no account is signed in.
 */
public class TokenInterceptor implements Interceptor {

    public Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = AccountInfo2.getInstance().getUserId();
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("token", token).build());
    }
}
