/*
 * Single-method callback: the caller receives one boolean through onResult.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public interface ShotVideoAccessListener {
    public void onResult(boolean result);
}
