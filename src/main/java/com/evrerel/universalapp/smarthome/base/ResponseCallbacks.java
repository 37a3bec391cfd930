/*
 * Holds the DataCallback interface: success with data and a text argument, or failure with a code
 * and info.
 */
package com.evrerel.universalapp.smarthome.base;

public abstract class ResponseCallbacks {

    public interface DataCallback<T> {
        void onSuccess(T data,String children);

        void onFailed(int error, String resultInfo);
    }
}
