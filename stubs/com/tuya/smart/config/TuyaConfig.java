// Stand-in for the Tuya device-config SDK (com.tuya); no device is reachable here: Wi-Fi (EZ) and wired (gateway) configuration, which send the
// credentials and token to devices that never answer here: the caller's own timeout ends the flow.
package com.tuya.smart.config;

import android.content.Context;

public final class TuyaConfig {
    private static final EZConfig EZ = new EZConfig();
    private static final WiredConfig WIRED = new WiredConfig();

    private TuyaConfig() {
    }

    public static EZConfig getEZInstance() {
        return EZ;
    }

    public static WiredConfig getWiredConfigInstance() {
        return WIRED;
    }

    /** Broadcasts the router's SSID and password with the pairing token, until stopped. */
    public static final class EZConfig {
        private volatile String token;

        public void startConfig(String ssid, String password, String token) {
            if (ssid == null || token == null) {
                throw new IllegalArgumentException("ssid and token are needed");
            }
            this.token = token;
        }

        public void stopConfig() {
            token = null;
        }
    }

    /** Looks for a wired gateway on the LAN to hand it the pairing token, until stopped. */
    public static final class WiredConfig {
        private volatile String token;

        public void startConfig(Context context, String token) {
            if (token == null) {
                throw new IllegalArgumentException("token is needed");
            }
            this.token = token;
        }

        public void stopConfig() {
            token = null;
        }
    }
}
