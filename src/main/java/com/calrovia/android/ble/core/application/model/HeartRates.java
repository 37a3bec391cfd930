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
 * A series of heart rates. Data after the 0xAA 0x01 command header, big-endian: type (1 byte; 1
 * sport, 2 daily), the first sample's UTC seconds (4 bytes), the seconds between samples (2
 * bytes), then one byte per sample.
 */
public class HeartRates extends AbstractMeasureData {
    private int type;
    private int utcOffSet;
    private List<Integer> heartRates = new ArrayList<>();

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        type = buffer.get() & 0xFF;
        utc = buffer.getInt();
        utcOffSet = buffer.getShort() & 0xFFFF;
        heartRates = new ArrayList<>();
        while (buffer.hasRemaining()) {
            heartRates.add(buffer.get() & 0xFF);
        }
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.HEART_RATE_DATA, PedometerCommand.RUNNING_HEART_RATE_DATA,
                PedometerCommand.SPORTS_HEART_RATE_DATA, PedometerCommand.HEARTRATE_TODAY, PedometerCommand.HEART_RATE_ALL);
    }

    public List<Integer> getHeartRates() {
        return heartRates;
    }

    public int getType() {
        return type;
    }

    public int getUtcOffSet() {
        return utcOffSet;
    }
}
