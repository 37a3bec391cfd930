// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: told how the connection to a patch goes.
package com.proton.temp.connector.interfaces;

public abstract class ConnectStatusListener {
    public void onConnectSuccess() {
    }

    public void onConnectFaild() {
    }

    public void onDisconnect(boolean isInitiativeDisConnect) {
    }

    public void receiveReconnectTimes(int currentTimes, int maxTimes, long nextReconnectDelay) {
    }

    public void receiveNotSampleDevice(String errorType, String errorContent) {
    }

    public void showBeforeMeasureDisconnect() {
    }

    public void receiveDockerOffline(boolean richDeviceLinken) {
    }
}
