// Stand-in for the Tuya device-config SDK (com.tuya); no device is reachable here: the LAN hardware service.
package com.tuya.sdk.hardware.api;

import android.content.Context;

import com.tuya.smart.config.TuyaConfig;

public final class TuyaHardwareService {
    private static final TuyaHardwareService INSTANCE = new TuyaHardwareService();

    private TuyaHardwareService() {
    }

    public static TuyaHardwareService getInstance() {
        return INSTANCE;
    }

    /** Stops the LAN service, and with it any configuration still sending. */
    public void stopService(Context context) {
        TuyaConfig.getEZInstance().stopConfig();
        TuyaConfig.getWiredConfigInstance().stopConfig();
    }
}
