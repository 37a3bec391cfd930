// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: one connection manager per patch; with no radio a connection fails when its timeout is over.
package com.proton.temp.connector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.proton.temp.connector.bean.ConnectionType;
import com.proton.temp.connector.bean.DeviceBean;
import com.proton.temp.connector.interfaces.ConnectStatusListener;
import com.proton.temp.connector.interfaces.DataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TempConnectorManager {
    private static final Map<String, TempConnectorManager> MANAGERS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;

    private final String macAddress;
    private long connectTimeoutMillis = 30_000;
    private ConnectionType connectionType = ConnectionType.BLUETOOTH;
    private ConnectStatusListener statusListener;
    private final List<DataListener> dataListeners = new ArrayList<>();
    private Runnable pendingTimeout;

    private TempConnectorManager(String macAddress) {
        this.macAddress = macAddress;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized TempConnectorManager getInstance(String macAddress) {
        TempConnectorManager manager = MANAGERS.get(macAddress);
        if (manager == null) {
            manager = new TempConnectorManager(macAddress);
            MANAGERS.put(macAddress, manager);
        }
        return manager;
    }

    public static TempConnectorManager getInstance(DeviceBean device) {
        return getInstance(device.getMacaddress());
    }

    /** Disconnects every patch and forgets the managers. */
    public static synchronized void close() {
        for (TempConnectorManager manager : MANAGERS.values()) {
            manager.disConnect();
            manager.removeAllDataListener();
        }
        MANAGERS.clear();
    }

    public TempConnectorManager setConnectTimeoutTime(long millis) {
        connectTimeoutMillis = millis;
        return this;
    }

    public TempConnectorManager setConnectionType(ConnectionType type) {
        connectionType = type;
        return this;
    }

    /** Tries to connect; the patch never answers here, so onConnectFaild follows after the timeout. */
    public void connect(final ConnectStatusListener statusListener, DataListener dataListener, boolean reconnect) {
        this.statusListener = statusListener;
        if (dataListener != null && !dataListeners.contains(dataListener)) {
            dataListeners.add(dataListener);
        }
        cancelTimeout();
        pendingTimeout = new Runnable() {
            @Override
            public void run() {
                pendingTimeout = null;
                if (statusListener != null) {
                    statusListener.onConnectFaild();
                }
            }
        };
        MAIN.postDelayed(pendingTimeout, connectTimeoutMillis);
    }

    public void disConnect() {
        boolean wasConnecting = pendingTimeout != null;
        cancelTimeout();
        if (wasConnecting && statusListener != null) {
            statusListener.onDisconnect(true);
        }
    }

    public void removeAllDataListener() {
        dataListeners.clear();
    }

    private void cancelTimeout() {
        if (pendingTimeout != null) {
            MAIN.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
    }
}
