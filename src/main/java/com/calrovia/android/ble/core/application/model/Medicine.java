package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.medicine.MedicineCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.MeasureDataHolder;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * One medicine-taking record of a sync. Data after the command byte, little-endian: the number of
 * records in the sync (1 byte), the box (1), the UTC seconds (4) and whether it was taken (1).
 */
public class Medicine extends AbstractMeasureData {
    private int count;
    private int box;
    private boolean taken;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(1);
        count = buffer.get() & 0xFF;
        if (count == 0) {
            return;
        }
        box = buffer.get() & 0xFF;
        utc = buffer.getInt();
        taken = buffer.get() != 0;
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(MedicineCommand.SYNC_DATA_RES);
    }

    public int getCount() {
        return count;
    }

    /**
     * True while fewer records of the sync are held than it announced.
     */
    @Override
    public boolean waitReside() {
        return MeasureDataHolder.getHoldingMeasureData().getSize(Medicine.class.getName()) < count;
    }
}
