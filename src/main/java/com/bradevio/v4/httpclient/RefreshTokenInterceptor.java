/*
 * An OkHttp interceptor that watches every JSON response for token-expiry error codes and reports
 * them through a RefreshTokenCallback. It lets the request run first, then reads a copy of the
 * body, so the response returned to the caller is left unchanged.
 */
package com.bradevio.v4.httpclient;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenInterceptor implements Interceptor {
    private RefreshTokenCallback mCallback;
    public RefreshTokenInterceptor(RefreshTokenCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.url().toString();
        // The request is always sent; the interceptor never blocks or retries it, it only inspects
        // the result.
        Response response = chain.proceed(request);
        // With no callback there is nothing to report, so the body is not read at all.
        if (mCallback == null) {
            return response;
        }
        try {
            // peekBody copies at most 512 KiB without consuming the real body. A longer body is
            // cut off, which usually makes the JSON parse below fail and skips the check.
            ResponseBody responseBody = response.peekBody(512 * 1024);
            if (responseBody != null) {
                String responseBodyInfo = responseBody.string();
                JSONObject responseBodyJson = new JSONObject(responseBodyInfo);
                int failFlag = responseBodyJson.optInt("failflag", 0);
                int code = responseBodyJson.optInt("code", 0);
                String failMsg = responseBodyJson.optString("failmsg");
                String msg = responseBodyJson.optString("msg");
                String error = responseBodyJson.optString("error");
                // A non-zero failflag wins over code; the message falls back from failmsg to msg
                // to error. For example, {"code":16007,"msg":"x"} gives resultCode 16007 and
                // resultMsg "x".
                int resultCode = failFlag != 0 ? failFlag : code;
                String resultMsg = TextUtils.isEmpty(failMsg) ? (TextUtils.isEmpty(msg) ? error : msg) : failMsg;
                // The callback runs on the interceptor's thread before the response goes back to
                // the caller.
                if (resultCode == 36052 || resultCode == 36054 || resultCode == 36051 || resultCode == 16007) {
                    mCallback.tokenInValid(resultCode, resultMsg);
                }
            }
        } catch (JSONException e) {
            // A body that is not a JSON object only logs a stack trace; the response is still
            // returned as usual.
            e.printStackTrace();
        }
        return response;
    }
}
