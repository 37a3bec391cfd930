package com.evrerel.universalapp.smarthome.hjkh.data.event;

/**
 * Sent on the EventBus when the network changes: status 1 is lost, 2 is back.
 */
public class ConnectEvent implements IEventType {
    private int status;

    public ConnectEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
