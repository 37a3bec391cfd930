package com.calrovia.android.ble.core.connection;

import com.calrovia.android.ble.core.application.ConnectionStateReceiver;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.util.LogUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands every device's connection state changes on to the registered receivers; a receiver that
 * throws does not keep the others from being told.
 */
public class ConnectionStatusDispatcher implements ConnectionStateReceiver {
    private final Set<ConnectionStateReceiver> receivers = new CopyOnWriteArraySet<>();

    public void register(ConnectionStateReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    public void unRegister(ConnectionStateReceiver receiver) {
        receivers.remove(receiver);
    }

    @Override
    public void onConnectionStateChange(String mac, ConnectionState connectionStatus) {
        for (ConnectionStateReceiver receiver : receivers) {
            try {
                receiver.onConnectionStateChange(mac, connectionStatus);
            } catch (Exception e) {
                LogUtils.e(e, "connection state receiver failed");
            }
        }
    }
}
