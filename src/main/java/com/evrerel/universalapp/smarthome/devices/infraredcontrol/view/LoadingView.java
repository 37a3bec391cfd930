/*
 * Single-method contract for hiding a loading indicator, extended by three views in this package.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

public interface LoadingView {
    void hideLoading();
}
