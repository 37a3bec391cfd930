/*
 * Start and stop hooks that THSensorPresenter implements.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

interface THSensorLifecycle {
    void onStart();
    void onStop();
}
