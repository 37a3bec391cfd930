package com.evrerel.universalapp.smarthome.health;

/**
 * Posted on the event bus whenever a health device's BLE link changes: whether it is connected,
 * whether a connection was tried and whether one is under way.
 */
public class HistoryHeadState {

    public final boolean connected;
    public final boolean connectAttempted;
    public final boolean connecting;

    public HistoryHeadState(boolean connected, boolean connectAttempted, boolean connecting) {
        this.connected = connected;
        this.connectAttempted = connectAttempted;
        this.connecting = connecting;
    }
}
