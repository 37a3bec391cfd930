package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command.CommandType;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * A blood pressure measurement, mmHg. Data after the command value (already taken off), big-
 * endian: 4 bytes UTC seconds, systolic (2 bytes), diastolic (2 bytes), pulse (2 bytes).
 */
public class BloodPressureMeasureData extends AbstractMeasureData {
    private int systolic;
    private int diastolic;
    private int pulse;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
                utc = buffer.getInt();
        systolic = buffer.getShort() & 0xFFFF;
        diastolic = buffer.getShort() & 0xFFFF;
        pulse = buffer.getShort() & 0xFFFF;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(CommandType.BP_MEASURE_DATA);
    }
}
