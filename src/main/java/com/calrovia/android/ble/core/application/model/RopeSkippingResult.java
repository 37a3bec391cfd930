package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.skiprope.SkipRopeCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * The result of a skipping session. Data after the command byte, little-endian: 4 bytes UTC
 * seconds, count (2 bytes), duration (2 bytes), trips (2 bytes).
 */
public class RopeSkippingResult extends AbstractMeasureData {
    private int count;
    private int duration;
    private int trips;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(1);
        utc = buffer.getInt();
        count = buffer.getShort() & 0xFFFF;
        duration = buffer.getShort() & 0xFFFF;
        trips = buffer.getShort() & 0xFFFF;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(SkipRopeCommand.REALTIME_RESULT, SkipRopeCommand.HISTORY_RESULT);
    }
}
