/*
 * Single-method callback that receives one result value of type T.
 */
package com.evrerel.universalapp.smarthome.base;

public interface ValueCallback2<T> {
    public void onResult(T value);
}
