package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * A day's heart rate statistics. Data after the 0xAA 0x01 command header, big-endian: 4 bytes UTC
 * seconds, maxHeartRate (1 byte), minHeartRate (1 byte), avgHeartRate (1 byte).
 */
public class HeartRateStatistic extends AbstractMeasureData {
    private int maxHeartRate;
    private int minHeartRate;
    private int avgHeartRate;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        maxHeartRate = buffer.get() & 0xFF;
        minHeartRate = buffer.get() & 0xFF;
        avgHeartRate = buffer.get() & 0xFF;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.HEART_RATE_STATISTICS);
    }
}
