package com.evrerel.universalapp.smarthome.hjkh.callback;

/**
 * The result of one asynchronous request: onSuccess with its value, or fail with a message.
 */
public interface CommonCallback<T> {

    void onSuccess(T t);

    void fail(String errorMsg);
}
