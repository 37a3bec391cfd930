/*
 * Receives progress as a count done out of a total.
 */
package com.evrerel.universalapp.smarthome.callback;

public interface ProgressListener {
    void onProgress(int progress, int total);
}
