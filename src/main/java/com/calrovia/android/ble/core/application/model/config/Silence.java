/*
 * Encodes do-not-disturb settings for PUSH_DISTURB into a 13-byte buffer. It writes the enable
 * flag, start and end hour and minute, three zero bytes, and the raise flag (1 or 0). That is nine
 * bytes, so the last four stay zero. defaultValue returns an empty list.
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
public class Silence extends AbstractConfig{

    private boolean enable;
    private short startHour;
    private short startMins;
    private short endHour;
    private short endMins;
    /**
     * Written after the three padding bytes, at offset 8.
     */
    private boolean isEnableRaise = false;

    @Override
    public ByteBuffer createBuffer() {

        // Unlike NightMode and Lost, off is encoded here as 0.
        return ByteBuffer.allocate(13).order(ByteOrder.BIG_ENDIAN)
            .put((byte)(enable ? 1 :0))
            .put((byte)startHour)
            .put((byte)startMins)
            .put((byte)endHour)
            .put((byte)endMins)
            .put(new byte[3])
            .put((byte)(isEnableRaise ? 1 :0));
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_DISTURB;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }
}
