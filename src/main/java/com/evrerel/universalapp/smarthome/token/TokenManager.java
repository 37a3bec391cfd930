/*
 * Keeps one process-wide TokenProvider and returns the third-party token as an Observable. With a
 * provider set, each token it emits is logged only as "<hidden>" or "<empty>", stored in
 * BaseConfig.secretKey, and then passed on. Without a provider, the value BaseConfig.secretKey
 * holds at that call is emitted.
 */
package com.evrerel.universalapp.smarthome.token;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Function;

/**
 * 类说明  获取接口所需的第三方凭证
 */
public class TokenManager {

    /*单例对象 */
    public volatile static TokenManager instance;
    public TokenProvider tokenInstance = null;
    public Logger2 logger = Logger2.getLogger("ThirdTokenManager");



    /**
     * Double-checked locking on the volatile field creates the instance at most once, even when
     * threads call this at the same time.
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null is allowed, and later fetches then fall back to the stored key.
     */
    public void setTokenInstance(@Nullable TokenProvider tokenInstance) {
        logger.log("[init ThirdTokenInstance] tokenInstance == " + tokenInstance);
        this.tokenInstance = tokenInstance;
    }


    public Observable<String> fetchLatestThirdToken() {
        if (tokenInstance != null) {
            return tokenInstance.getToken()
                            .map(new Function<String, String>() {
                                @Override
                                public String apply(String thirdToken) throws Exception {
                                    logger.log("[getLatestThirdToken] => thirdToken: "
                                            + (thirdToken != null && !thirdToken.isEmpty() ? "<hidden>" : "<empty>"));
                                    // map runs only when the Observable is subscribed, so
                                    // BaseConfig.secretKey changes at that point and not when this
                                    // method returns.
                                    BaseConfig.secretKey = thirdToken;
                                    return thirdToken;
                                }
                            });
        } else {
            // The key is read now, at call time, not when someone subscribes.
            return Observable.just(BaseConfig.secretKey);
        }
    }
}
