package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.skiprope.SkipRopeCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * The live count of a skipping session. Data after the command byte, little-endian: count (2
 * bytes), duration (2 bytes).
 */
public class RopeSkippingRealTime extends AbstractMeasureData {
    private int count;
    private int duration;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(1);
        count = buffer.getShort() & 0xFFFF;
        duration = buffer.getShort() & 0xFFFF;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(SkipRopeCommand.REALTIME_DATA);
    }
}
