package com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter;

/**
 * These are the air-conditioner page callbacks for loading, power and mode display.
 */
public interface AcPageView {

    void showLoading();

    void setPowerState(boolean state);

    void hideLoading();

    void showPowerOff();

    void showModeChange();

    void finish();
}
