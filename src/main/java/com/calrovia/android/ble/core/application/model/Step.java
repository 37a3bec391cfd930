package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * A step count at a time. Data after the 0xAA 0x01 command header, big-endian: 4 bytes UTC
 * seconds, step (4 bytes).
 */
public class Step extends AbstractMeasureData {
    private int step;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        step = buffer.getInt();
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.STEP_HISTORY, PedometerCommand.STEP_TODAY);
    }
}
