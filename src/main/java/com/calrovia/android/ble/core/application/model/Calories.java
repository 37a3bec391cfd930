package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Calories burnt during a sport. Data after the 0xAA 0x01 command header, big-endian: 4 bytes UTC
 * seconds, calories (2 bytes).
 */
public class Calories extends AbstractMeasureData {
    private int calories;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        calories = buffer.getShort() & 0xFFFF;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.SPORTS_CALORIE_DATA, PedometerCommand.RUNNING_CALORIE_DATA);
    }
}
