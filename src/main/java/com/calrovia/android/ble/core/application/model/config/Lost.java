/*
 * Encodes the anti-lost switch as one byte for PUSH_ANTI_LOST, using 0x01 for on and 0x02 for off,
 * not 0. defaultValue turns the switch on and returns this object in a one-element list.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Lost extends AbstractConfig {

    private boolean enable;

    @Override
    public ByteBuffer createBuffer() {
        return ByteBuffer.allocate(1).order(ByteOrder.BIG_ENDIAN)
            .put((byte) (enable ? 0x01 : 0x02));
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_ANTI_LOST;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        enable = true;
        return Lists.newArrayList(this);
    }
}
