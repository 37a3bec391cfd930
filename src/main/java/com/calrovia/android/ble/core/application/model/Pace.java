package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * The pace of a sport, seconds per kilometre. Data after the 0xAA 0x01 command header, big-endian:
 * 4 bytes UTC seconds, pace (2 bytes).
 */
public class Pace extends AbstractMeasureData {
    private int pace;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        pace = buffer.getShort() & 0xFFFF;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.SPORTS_PACE_DATA);
    }
}
