/*
 * Encodes the night-mode window as five bytes for PUSH_ATNIGHT. The enable flag (1 on, 2 off)
 * comes first, then start hour, start minute, end hour and end minute, each cast to one byte.
 * defaultValue returns an empty list.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NightMode extends AbstractConfig {

    private boolean enable;
    private short startHour;
    private short startMins;
    private short endHour;
    private short endMins;

    @Override
    public ByteBuffer createBuffer() {
        return ByteBuffer.allocate(5).order(ByteOrder.BIG_ENDIAN)
            .put((byte) (enable ? 1 : 2))
            .put((byte) startHour)
            .put((byte) startMins)
            .put((byte) endHour)
            .put((byte) endMins);
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_ATNIGHT;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }
}
