/*
 * Holds one shared API key and fetches it in two chained steps. requestApiKey subscribes to
 * getTokenObservable, which asks LoginHandler for a token using the user's pass id and the app
 * key. The token is then turned into a key string for LoginApi.loginByKey. On success, the
 * returned key is stored in the singleton's apiKey field before the caller's StringCallback is
 * told. getApiKey returns whatever was last stored, and it stays empty until a request succeeds or
 * setApiKey is called.
 */
package com.evrerel.universalapp.apikey;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.auth.LoginHandler;
import com.evrerel.universalapp.auth.AuthCallback;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.LoginApi;
import com.evrerel.universalapp.smarthome.ResponseObserver;
import com.evrerel.universalapp.smarthome.SmWrapperApiKeyEntity;
import com.evrerel.universalapp.smarthome.StringCallback;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ApiKeyManager {
    public static final Logger2 logger2 = Logger2.getLogger("ApikeyManager");
    
    public static Logger2 getLogger(){
        return logger2;
    }

    /**
     * Last key passed to setApiKey, including the one stored by a successful requestApiKey; empty
     * string until then.
     */
    public String apiKey = "";
    public static ApiKeyManager instance;

    /**
     * Creates the single manager lazily; the second null check inside the lock keeps two threads
     * that both saw null from each building one.
     */
    public static ApiKeyManager getInstance() {
        if (instance == null) {
            synchronized (ApiKeyManager.class) {
                if (instance == null) {
                    instance = new ApiKeyManager();
                }
            }
        }
        return instance;
    }

    public void requestApiKey(final StringCallback callback) {
        // Tags the response observer with the apikey path string for this request.
        ObserverTag observerTag = new ObserverTag.Builder().setTag("espapi/cloud/json/devices/apikey").build();
        // subscribeOn(io) starts the token request off the main thread; observeOn below moves
        // results and errors to the main thread, so the callbacks run there.
        getTokenObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<SmWrapperApiKeyEntity>>() {
                    @Override
                    public Observable<SmWrapperApiKeyEntity> apply(String token) throws Exception {
                        String IMSI = token;
                        getLogger().log("getTokenAndRemoteApiKey -------------APPLY -------------- ");
                        int imessageType = 0;
                        String IMEI = "010108";
                        // Joins the token, the fixed 010108 and the app version code with colons;
                        // for example, token abc with version code 12 gives abc:010108:12.
                        String IMSIandIMEI = IMSI + ":" + IMEI + ":" + BaseConfig.appVersionCode;
                        // The base URL is authUrl and imageUrl joined by a colon, plus the
                        // trailing slash that Retrofit needs on a base URL; the message type sent
                        // is 0.
                        return RetrofitClient.getRetrofitForHost(BaseConfig.authUrl + ":" + BaseConfig.imageUrl + "/")
                                .create(LoginApi.class).loginByKey(IMSIandIMEI, imessageType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<SmWrapperApiKeyEntity>(observerTag) {
                    @Override
                    public void onSuccess(SmWrapperApiKeyEntity o, String s) {
                        // The key is stored on the singleton before the callback runs, so
                        // getApiKey already returns it inside onSuccess.
                        String apiKey = o.getKey();
                        getLogger().log("getApikey onSuccess:--- message" + s);
                        setApiKey(apiKey);
                        if (null != callback) {
                            callback.onSuccess(apiKey);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // callback may be null in either branch; the request still runs and a
                        // successful key is still stored.
                        super.onFailed(code, message);
                        getLogger().log("getApikey onFailed:--- int code:" + code + "message" + message);
                        if (null != callback) {
                            callback.onFailure(message);
                        }
                    }
                });
    }


    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Each subscription runs the create block again and so asks LoginHandler for a fresh token.
     */
    public Observable<String> getTokenObservable() {
        logger2.debug(" ITokenManager.getInstance().getTokenObservable----------------------------------");
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                getLogger().debug(" ITokenManager.getInstance().getAccessToken----------------------------------");
                String IMSI = UserInfo2.getInstance().getPassId();
                String appKey = CommonResource.getInstance().getAppKey();
                LoginHandler.getInstance().getToken(appKey, IMSI, new AuthCallback() {
                    @Override
                    public void onFailed(String s, String s1) {
                        getLogger().log(" ITokenManager  onTokenGetFailed" + s + ",s1:" + s1);
                        // The second failure string becomes the message of the error that ends the
                        // stream.
                        emitter.onError(new Exception(s1));
                    }

                    @Override
                    public void onSuccess(String s, String s1, String s2) {
                        getLogger().log(" ITokenManager onTokenGot --》");
                        // Only the first success argument is emitted as the token; the other two
                        // are ignored.
                        emitter.onNext(s);
                    }
                });
            }
        });
    }

}
