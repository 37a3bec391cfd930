/*
 * RxJava transformer for string streams that turns an upstream error into a single empty string
 * followed by completion, logging the error message first.
 */
package com.evrerel.universalapp.util.concurrent;

import com.evrerel.universalapp.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class OnErrorReturnTransformer implements ObservableTransformer<String, String> {

    public static Logger2 logger = Logger2.create(OnErrorReturnTransformer.class.getSimpleName());

    public static Logger2 getLogger() {
        return logger;
    }

    @Override
    public ObservableSource<String> apply(Observable<String> upstream) {
        return upstream.onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                if (throwable != null) {
                    getLogger().log("OnErrorReturnTransformer login_process onLoginSuccess() throwable: " + throwable.getMessage());
                }
                // By value alone a failure looks the same as a real empty result; only the log
                // line records it.
                return "";
            }
        });
    }
}
