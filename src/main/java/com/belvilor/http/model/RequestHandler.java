package com.belvilor.http.model;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.NewTokenException;
import com.hjq.http.listener.OnTokenErrorListener;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the platform's JSON answers into the listener's bean type. A session that could not be
 * renewed (NewTokenException) is also told to the token error listener.
 */
public final class RequestHandler implements IRequestHandler {

    private final Context mContext;
    private final Gson mGson = new Gson();
    private OnTokenErrorListener mOnTokenErrorListener;

    public RequestHandler(Context context) {
        mContext = context;
    }

    public void setOnTokenErrorListener(OnTokenErrorListener listener) {
        mOnTokenErrorListener = listener;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + api.getApi() + ": " + text);
        }
        if (type == String.class) {
            return text;
        }
        Object result = mGson.fromJson(text, type);
        if (result == null) {
            throw new IOException("empty response: " + api.getApi());
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        if (e instanceof NewTokenException && mOnTokenErrorListener != null) {
            mOnTokenErrorListener.onTokenError(e);
        }
        return e;
    }
}
