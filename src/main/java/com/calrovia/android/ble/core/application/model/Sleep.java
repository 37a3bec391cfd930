package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A night's sleep levels. Data after the 0xAA 0x01 command header, big-endian: the first
 * level's UTC seconds (4 bytes), the seconds between levels (2 bytes), then one byte per level.
 */
public class Sleep extends AbstractMeasureData {
    private int utcOffset;
    private List<Integer> levelSet = new ArrayList<>();

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        utcOffset = buffer.getShort() & 0xFFFF;
        levelSet = new ArrayList<>();
        while (buffer.hasRemaining()) {
            levelSet.add(buffer.get() & 0xFF);
        }
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.SLEEP_DATA);
    }

    public List<Integer> getLevelSet() {
        return levelSet;
    }

    public int getUtcOffset() {
        return utcOffset;
    }
}
