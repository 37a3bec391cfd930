/*
 * Two callbacks, notified when something starts and when it stops.
 */
package com.evrerel.universalapp.smarthome.base;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
