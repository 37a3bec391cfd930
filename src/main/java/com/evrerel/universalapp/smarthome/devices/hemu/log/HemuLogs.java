/*
 * Builds loggers whose tags put a fixed debug or camera prefix before the caller's tag, for
 * example "HeMu-Camera-HemuEngine".
 */
package com.evrerel.universalapp.smarthome.devices.hemu.log;

import com.evrerel.universalapp.util.Logger2;

public class HemuLogs {
    public static Logger2 debugLogger(String tag) {
        return Logger2.getLogger("HeMu-Debug-" + tag);
    }

    public static Logger2 cameraLogger(String tag) {
        return Logger2.getLogger("HeMu-Camera-" + tag);
    }
}
