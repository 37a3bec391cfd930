/*
 * Carries one integer network state, posted on EventBus by NetWorkMonitor; the codes are the
 * constants below, and the no-argument constructor leaves the state at NETWORK_NO.
 */
package com.evrerel.universalapp.network;

/**
 * 网络连通性监测事件类
 */
public class NetWorkChangeEvent {


    public static final int NETWORK_NO = 0;
    public static final int NETWORK_CONNECTING = 0x1;
    public static final int NETWORK_CONNECTED = 0x2;
    public static final int NETWORK_MOBIL = 0x3;
    public static final int NETWORK_WIFI = 0x4;
    /**
     * Posted on each non-sticky connectivity broadcast, before the more specific state event.
     */
    public static final int NETWORK_CHANGED = 99;

    private int state = NETWORK_NO;

    public NetWorkChangeEvent() {
    }

    public NetWorkChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "NetWorkChangeEvent{" +
                "state=" + state +
                '}';
    }

    public class NetworkInfo {
    }
}
