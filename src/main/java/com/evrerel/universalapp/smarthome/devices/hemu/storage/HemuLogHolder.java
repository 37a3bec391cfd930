/*
 * Holds one camera logger, tagged with this class's name and built in the constructor, and nothing
 * else.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.storage;

import com.evrerel.universalapp.smarthome.devices.hemu.log.HemuLogs;
import com.evrerel.universalapp.util.Logger2;

public class HemuLogHolder {
    public Logger2 logger;

    public HemuLogHolder() {
        this.logger = HemuLogs.cameraLogger(HemuLogHolder.class.getSimpleName());
    }

}
