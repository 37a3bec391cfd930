package com.evrerel.universalapp.smarthome.callback;

/**
 * Told how opening a device page or an add-device guide went: a status code of the step reached.
 */
public interface ActionResultListener {

    void onResult(int status);
}
