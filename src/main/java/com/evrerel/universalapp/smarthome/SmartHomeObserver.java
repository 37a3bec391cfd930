package com.evrerel.universalapp.smarthome;

import com.evrerel.universalapp.base.http.retrofit.ObserverTag;

/**
 * The device pages' observer of platform replies: a ResponseObserver (type 1 hides the error
 * toast of a failed poll).
 */
public abstract class SmartHomeObserver<T> extends ResponseObserver<T> {

    public SmartHomeObserver(ObserverTag tag) {
        super(tag);
    }

    public SmartHomeObserver(int type, ObserverTag tag) {
        super(type, tag);
    }
}
