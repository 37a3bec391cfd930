/*
 * Wraps the GPS on/off switch and serializes it as two bytes for PUSH_GPS_STATE: a constant 1,
 * then 1 or 0 for the switch.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * GPS开关状态
 */
public class GpsState extends AbstractConfig {

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Resets this same instance to off and returns it as the only default entry, so calling it
        // overwrites any value already set.
        this.enable = false;
        return Lists.newArrayList(this);
    }

    @Override
    public ByteBuffer createBuffer() {
        return ByteBuffer.allocate(1 + 1)
                .put((byte) 1)
                .put((byte) (enable ? 1 : 0));
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_GPS_STATE;
    }

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
