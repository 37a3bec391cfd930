/*
 * Declares a pause and resume callback pair for lifecycle events.
 */
package com.evrerel.universalapp.devicelist.adapter;

public interface LifecycleListener {
    void onPause();

    void onResume();
}
