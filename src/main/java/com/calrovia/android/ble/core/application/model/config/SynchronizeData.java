package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Asks the bracelet to send its stored data of one type; it answers with the records, then
 * DATA_RECEIVE_END naming the type.
 */
public class SynchronizeData extends AbstractConfig {
    private Type type = Type.ALL;

    @Override
    public ByteBuffer createBuffer() {
        return ByteBuffer.allocate(1).put((byte) type.getValue());
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Lists.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.REQUEST_DATA;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        ALL(0x00),
        STEP(0x01),
        SLEEP(0x02),
        HEART_RATE(0x03),
        SPORT(0x04);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Null for a value that names no type.
         */
        public static Type valueOf(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
