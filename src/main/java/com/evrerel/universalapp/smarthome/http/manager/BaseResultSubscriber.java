/*
 * Adapts ViewObserver to a callback style: onNext turns a null response into a failure with a
 * fixed code and message and hands any other response to onSuccess with an empty string, while
 * onFailed(int, String) forwards the code as text.
 */
package com.evrerel.universalapp.smarthome.http.manager;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http.retrofit.ViewObserver;
import com.evrerel.universalapp.util.Logger2;

public abstract class BaseResultSubscriber<T> extends ViewObserver<T> {
    private static final Logger2 LOGGER = Logger2.forTag(BaseResultSubscriber.class.getSimpleName());

    public BaseResultSubscriber(ObserverTag tag) {
        super(tag);
    }

    public void onFailed(int errorCode, String message) {
        super.onFailed(String.valueOf(errorCode),message);
    }

    @Override
    public void onNext(T response) {
        if (response== null) {
            LOGGER.debug("response body null");
            onFailed("5000001", "服务器开小差中，请稍后再试！");
        }else {
            onSuccess(response,  "");
        }
    }

}
