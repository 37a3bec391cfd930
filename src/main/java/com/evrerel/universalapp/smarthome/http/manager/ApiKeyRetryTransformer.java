/*
 * Wraps any Observable so that a response whose result code marks the API key as rejected is
 * retried with a fresh key. The map step turns a SmBaseEntity with result code 2 into
 * ApiKeyInvalidException, and retryWhen receives every upstream error. For that exception it
 * fetches a token from SmartHomeDeviceManager, logs in through loginByKey, stores the returned key
 * in AppContextHolder and then resubscribes upstream. Any other error ends the stream at once, and
 * a fourth failure is rethrown instead of retried.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.LoginApi;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.SmWrapperApiKeyEntity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.exception.ApiKeyInvalidException;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The item type passes through unchanged; only items that are SmBaseEntity instances are
 * inspected, so other response types are never retried for a bad key.
 */
public class ApiKeyRetryTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {


        return upstream
                .subscribeOn(Schedulers.io())
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T t) throws Exception {
                        if (t == null) {
                            return null;
                        }
                        if (t instanceof SmBaseEntity) {
                            SmBaseEntity baseEntity = (SmBaseEntity) t;
                            // Result code 2 is the only value turned into an error; every other
                            // code falls through and the entity is emitted as is.
                            switch (baseEntity.getResultCode()) {
                                case 2:
                                    throw new ApiKeyInvalidException("wrong apikey");
                            }
                        }
                        return t;
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // Zipping with range(1, 4) lets at most three failures through. The fourth
                        // failure is rethrown, so retryWhen ends the stream with that error.
                        return throwableObservable.zipWith(Observable.range(1, 4), new BiFunction<Throwable, Integer, Throwable>() {
                            @Override
                            public Throwable apply(Throwable throwable, Integer integer) throws Exception {
                                if (integer > 3) {
                                    // Non-Exception throwables are wrapped because apply may only
                                    // declare Exception.
                                    throw throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
                                }
                                return throwable;
                            }
                        }).flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(final Throwable throwable) throws Exception {
                                // Only ApiKeyInvalidException starts a key refresh; any other
                                // error goes to Observable.error below, so it is not retried even
                                // within the three-attempt budget.
                                if (throwable instanceof ApiKeyInvalidException) {
                                    Logger2.getLogger("SmBaseTransformer").debug("ApiKeyInvalidException start getTokenAndRemoteApiKey----------------------------------");
                                    // If the token call or the login call fails, that error
                                    // reaches retryWhen and ends the outer stream without another
                                    // attempt.
                                    return SmartHomeDeviceManager.getInstance().getTokenObservable().subscribeOn(Schedulers.io())
                                            .flatMap(new Function<String, Observable<SmWrapperApiKeyEntity>>() {
                                                @Override
                                                public Observable<SmWrapperApiKeyEntity> apply(String token) throws Exception {
                                                    Logger2.getLogger("SmBaseTransformer").debug(" getTokenAndRemoteApiKey----------------------------------");
                                                    // The key is the token, the fixed segment ":010108:"
                                                    // and the app version code; for token "abc" and
                                                    // version code 5 it is "abc:010108:5".
                                                    String apiKey = token + ":010108:" + BaseConfig.appVersionCode;
                                                    // Uses the shared Retrofit from RetrofitManager,
                                                    // whose base URL is the service host.
                                                    return RetrofitManager.getInstance().createService(LoginApi.class).loginByKey(apiKey, 0);
                                                }
                                            })
                                            .map(new Function<SmWrapperApiKeyEntity, Object>() {

                                                @Override
                                                public Object apply(SmWrapperApiKeyEntity smWrapperApiKeyEntity) throws Exception {
                                                    String key = smWrapperApiKeyEntity.getKey();
                                                    Logger2.getLogger("SmBaseTransformer").debug(" cause of apikeyException so get apikey again:----------------------------------");
                                                    // The key is stored before the item below is
                                                    // emitted, so it is already set when retryWhen
                                                    // resubscribes upstream.
                                                    AppContextHolder.getInstance().setApiKey(key);
                                                    // The emitted value itself is ignored; emitting
                                                    // anything is what triggers the resubscription.
                                                    return Observable.just(throwable);
                                                }
                                            });
                                }
                                // Ends the retry loop and passes the original error downstream.
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
    }
}
