package com.evrerel.universalapp.smarthome.guide.adddevice.model;

/**
 * Result of a device-type data request: the data, or the failure's code or message.
 */
public interface OnRequestDataListener<T> {

    void onSuccess(T data);

    void onFailed(String errorMessage);
}
