/*
 * Logic contract for the multi-way switch screen: lifecycle, pushed state updates, key/value
 * commands and a running flag.
 */
package com.evrerel.universalapp.smarthome.devices.multipleswitch;

public interface MultipleSwitchPresenter {

    void onStart();

    void updateState(String deviceId, String pushContent);

    void sendCommand(String deviceId, String key, String value);

    void showMessage(String pushToast);

    void onStop();

    boolean isRunning();
}
