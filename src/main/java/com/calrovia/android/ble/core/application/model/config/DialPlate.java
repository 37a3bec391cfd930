/*
 * Selects one of six watch-face styles and sends it as a single byte holding the enum position.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.filetransfer.ConfigCommands;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class DialPlate extends AbstractConfig {
    private DialPlateType type;

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Changes this object itself to the first style and returns it in a one-element list.
        setType(DialPlateType.FIRST);
        return Lists.newArrayList(this);
    }

    @Override
    public ByteBuffer createBuffer() {
        // FIRST is 0 through SIXTH as 5, so enum order is the wire format; a null type fails here.
        return ByteBuffer.allocate(1).order(ByteOrder.BIG_ENDIAN).put((byte) type.ordinal());
    }

    @Override
    public Command getCommand() {
        return ConfigCommands.PUSH_CLOCK_DIA_STYLE;
    }

    public DialPlateType getType() {
        return type;
    }

    public void setType(DialPlateType type) {
        this.type = type;
    }

    public enum DialPlateType {
        FIRST,SECOND,THIRD,FOURTH,FIFTH,SIXTH
    }
}
