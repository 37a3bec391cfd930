/*
 * Callback pair receiving an integer code and a string result on success or failure.
 */
package com.evrerel.universalapp.smarthome.base;

public interface ResultCallback {
    void onSuccess(int resp, String result);
    void onFailed(int resp, String result);
}
