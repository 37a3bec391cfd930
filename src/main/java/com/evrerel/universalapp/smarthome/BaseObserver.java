package com.evrerel.universalapp.smarthome;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;
import com.evrerel.universalapp.base.http.retrofit.ViewObserver;

/**
 * Observer of a plain value (not a SmBaseEntity): each value goes to onSuccess; transport errors
 * are handled by ViewObserver.
 */
public abstract class BaseObserver<T> extends ViewObserver<T> {

    public BaseObserver(ObserverTag observerTag) {
        super(observerTag);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t, "");
    }
}
