package com.evrerel.universalapp.sdk;

/**
 * Result of a smart-home query: a code (0 success, -1 failure) and the result as text.
 */
public interface SmartHomeResultListener {
    void onGetResult(int code, String result);
}
