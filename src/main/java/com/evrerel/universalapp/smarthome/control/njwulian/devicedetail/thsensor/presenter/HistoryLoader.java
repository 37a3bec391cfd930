/*
 * Loads a device's history for the last day or the last month.
 */
package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.presenter;

public interface HistoryLoader {

    void loadLastDay(String deviceId);

    void loadLastMonth(String deviceId);

}
