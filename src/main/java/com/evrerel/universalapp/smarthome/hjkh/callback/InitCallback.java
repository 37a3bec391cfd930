package com.evrerel.universalapp.smarthome.hjkh.callback;

/**
 * Result of starting the camera SDK.
 */
public interface InitCallback {
    void onSuccess();

    void onFail();
}
