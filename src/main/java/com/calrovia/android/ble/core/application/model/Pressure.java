package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * A stress level reading. Data after the 0xAA 0x01 command header, big-endian: 4 bytes UTC
 * seconds, pressure (1 byte).
 */
public class Pressure extends AbstractMeasureData {
    private int pressure;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        pressure = buffer.get() & 0xFF;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.PRESSURE_DATA);
    }
}
