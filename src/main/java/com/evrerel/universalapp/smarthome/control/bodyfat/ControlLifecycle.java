/*
 * Start, stop and resume hooks that each device control implements.
 */
package com.evrerel.universalapp.smarthome.control.bodyfat;

public interface ControlLifecycle {

    void onStart();
    void onStop();
    void onResume();
}
