package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Steps counted up to a time. Data after the 0xAA 0x01 command header, big-endian: type (1 byte;
 * 1 the day's total, 2 an hour's count), UTC seconds (4 bytes), steps (4 bytes).
 */
public class DailyMeasureData extends AbstractMeasureData {
    private int type;
    private int step;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        type = buffer.get() & 0xFF;
        utc = buffer.getInt();
        step = buffer.getInt();
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.DAILY_MEASUREMENT_DATA, PedometerCommand.PER_HOUR_MEASUREMENT_DATA,
                PedometerCommand.NEW_DAILY_MEASURE_DATA);
    }

    public int getStep() {
        return step;
    }

    public int getType() {
        return type;
    }
}
