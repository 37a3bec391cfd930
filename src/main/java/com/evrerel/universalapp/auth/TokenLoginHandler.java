/*
 * Fetches a token for a sid and passId through TokenApi and reports the result to an AuthCallback.
 * The request runs on the io scheduler with no observeOn, so callbacks run on that background
 * thread rather than the main thread. Success requires code 1000000 and non-empty data. Then data
 * is passed as the session id, an empty string as the secret, and the passId as the third
 * argument. Failures put text in the code position: the HTTP code, the server code, an error
 * message or a fixed phrase.
 */
package com.evrerel.universalapp.auth;

import android.content.Context;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.NetworkUtil;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class TokenLoginHandler extends LoginHandler {
    public static TokenApi tokenApi;
    public static Logger2 logger = Logger2.getLogger(TokenLoginHandler.class.getSimpleName());

    /**
     * Creates the TokenApi proxy once from the shared Retrofit client and reuses it afterwards;
     * the field is public and static.
     */
    public static TokenApi getTokenApi() {
        if (tokenApi == null) {
            tokenApi = RetrofitClient.getRetrofit().create(TokenApi.class);
        }
        return tokenApi;
    }

    @Override
    public void getToken(String sid, String secret, AuthCallback callback) {
        // Each call subscribes a new observer and sends one GET with sid and secret in the path.
        // There is no retry, so one failed request goes to onError.
        getTokenApi().getToken(sid,secret).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<Response<CommonHttpResult<String>>>() {
            @Override
            public void onNext(Response<CommonHttpResult<String>> response) {
                try {

                    // A null response, a null body or a non-2xx status all end here. For a non-2xx
                    // status, the HTTP code and message are reported; otherwise a fixed text is
                    // sent.
                    if (null == response || null == response.body() || !response.isSuccessful()) {
                        if (response != null && !response.isSuccessful()) {
                            if(callback != null) {
                                callback.onFailed(String.valueOf(response.code()), response.message());
                            }
                            getLogger().d("login_process  服务器异常 response isSuccessful:" + response.isSuccessful() + response.code());
                        } else {
                            if(callback != null) {
                                callback.onFailed("服务器开小差中，请稍后再试！", "server error response null");

                            }
                            getLogger().d("login_process" + "服务器开小差中，请稍后再试！");
                        }
                        return;
                    }

                    CommonHttpResult<String> commonHttpResult = response.body();
                    String code = commonHttpResult.getCode();    //结果编码
                    String message = commonHttpResult.getMessage();   //结果信息
                    String data = commonHttpResult.getData();  //结果数据

                    // Code 1000000 with empty or null data counts as a failure and is reported
                    // with the server's code and message.
                    if ("1000000".equals(code) && !TextUtils.isEmpty(data)) {
                        //登录成功
                        getLogger().d("login_process login successfully!");

                        callback.onSuccess(data,"",secret);  // success

                    } else {
                        // 登录失败
                        if(callback != null) {
                            callback.onFailed(code, message);
                        }
                        getLogger().d("login failed  code: " + code + "   msg:" + message);
                    }

                    getLogger().info("login_process end login");

                } catch (Exception e) {
                    // Any exception while the reply is handled is reported with an empty code and
                    // the exception's message.
                    getLogger().d(e.getMessage());
                    if(callback != null) {
                        callback.onFailed("", e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {
                dispose();
            }

            @Override
            public void onError(Throwable e) {
                String errorMessage = e.getMessage();
                // 如果没有网络
                String respCode;
                // When offline, the code becomes the login_error string resource. When online, it
                // is the error message itself, or network exception when that message is null; the
                // second argument is always the raw, possibly null, message.
                if (!NetworkUtil.isNetworkConnected(CommonResource.getInstance().getContext())) {
                    Context context = CommonResource.getInstance().getContext();
                    respCode = context.getString(R.string.login_error);
                } else {
                    if (errorMessage != null) {
                        respCode = errorMessage;
                    } else {
                        respCode = "network exception";
                    }
                }

                if (callback != null) {
                    callback.onFailed(respCode, errorMessage);
                }
                getLogger().d("login failed  code: " + respCode + "   msg:" + errorMessage);
            }
        });
    }

    public static Logger2 getLogger() {

        return logger;
    }
}
