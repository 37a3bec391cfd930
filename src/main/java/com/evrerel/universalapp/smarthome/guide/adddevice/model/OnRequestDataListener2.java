package com.evrerel.universalapp.smarthome.guide.adddevice.model;

/**
 * Result of a device-type data request that also tells whether the data changed (first value).
 */
public interface OnRequestDataListener2<A, B> {

    void onSuccess(A first, B second);

    void onFailed(String errorMessage);
}
