/*
 * Reports an operation as succeeded with an id, or failed with a code.
 */
package com.evrerel.universalapp.smarthome.callback;

public interface OperationCallback {
    void onSuccess(int id, String message);

    void onFailed(int code, String message);
}
