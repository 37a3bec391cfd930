package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * A setting sent as type, length and value under the TLV settings command.
 */
public abstract class TLVConfig extends AbstractConfig {
    public abstract Type getType();

    public abstract byte[] getValue();

    @Override
    public ByteBuffer createBuffer() {
        byte[] value = getValue();
        return ByteBuffer.allocate(value.length + 2).put((byte) getType().getValue()).put((byte) value.length).put(value);
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Lists.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.TLV_SETTINGS;
    }

    public enum Type {
        DIAL_PLATE_DISPLAY(0x01);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
