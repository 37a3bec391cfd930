/*
 * Shows an error message on the view and clears it again.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

public interface ErrorView {

    void showError(String error);

    void clearError();
}
