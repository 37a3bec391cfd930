package com.evrerel.universalapp.smarthome.adddevice.config;

/**
 * Lets only one camera connect or wake run at a time: set while one is under way.
 */
public class CameraLinkManager {

    private static final CameraLinkManager INSTANCE = new CameraLinkManager();

    private volatile boolean connecting;

    public static CameraLinkManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }
}
