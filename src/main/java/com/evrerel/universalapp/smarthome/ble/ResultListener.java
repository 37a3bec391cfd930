/*
 * Adds onResult2 to SmBaseListener, delivering data tagged with an integer key.
 */
package com.evrerel.universalapp.smarthome.ble;

import com.evrerel.universalapp.smarthome.model.SmBaseListener;

public interface ResultListener<T> extends SmBaseListener<T> {
    public void onResult2(int key, T data);
}
