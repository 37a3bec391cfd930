package com.evrerel.universalapp.smarthome.camera.manager;

/**
 * Whether the phone has a network, as the connectivity broadcast (ConnectivityBroadcastReceiver)
 * last reported it. Until a broadcast arrives the network counts as available.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private volatile boolean networkAvailable = true;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void setNetworkAvailable(boolean available) {
        this.networkAvailable = available;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public boolean isConnected() {
        return networkAvailable;
    }

    public boolean isNetworkConnected() {
        return networkAvailable;
    }
}
