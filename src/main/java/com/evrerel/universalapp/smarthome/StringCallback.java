/*
 * Callback pair for a string result: success receives the result message, failure receives an
 * error message.
 */
package com.evrerel.universalapp.smarthome;

public interface StringCallback {
    void onSuccess(String resultCodeMessage);

    void onFailure(String msg);
}
