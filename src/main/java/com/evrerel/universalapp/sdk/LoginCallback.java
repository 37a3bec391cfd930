package com.evrerel.universalapp.sdk;

/**
 * Outcome of an SDK login.
 */
public interface LoginCallback {
    void onSuccess();

    void onFailed(String code, String message);
}
