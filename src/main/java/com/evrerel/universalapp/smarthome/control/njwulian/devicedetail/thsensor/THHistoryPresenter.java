/*
 * Declares the calls for loading a device's 24-hour and 30-day history and the start and stop
 * hooks around them.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

interface THHistoryPresenter  {
    void loadHistoryIn24h(String deviceId);
    void loadHistoryIn30d(String deviceId);
    void onStart();
    void onStop();
}
