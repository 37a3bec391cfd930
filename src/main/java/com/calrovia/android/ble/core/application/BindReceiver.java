package com.calrovia.android.ble.core.application;

import com.calrovia.android.ble.core.application.model.enums.BindState;

/**
 * Told how a bind ends, and asked for the random number when the device shows one to type in.
 */
public interface BindReceiver {
    void onReceiveBindState(BindState state);

    default void onReceiveRandomNumberRequest() {
    }
}
