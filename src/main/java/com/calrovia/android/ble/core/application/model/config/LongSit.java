/*
 * Serializes a sedentary ("long sit") reminder into a fixed 15-byte record for
 * PUSH_SEDENTARY_TO_PEDOMETER. The record has three constant 1 bytes, then index, the enable flag,
 * the start and end times, the duration, the repeat-day byte and four vibration settings. Each
 * short field is cast to one byte, so only its low 8 bits reach the device. defaultValue returns
 * an empty list, so there is no default reminder.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LongSit extends AbstractConfig {
    private short index;
    private boolean enable;
    private short startHour;
    private short startMins;
    private short endHour;
    private short endMins;
    private short duration;
    private List<Day> repeatDays;
    /**
     * Used as the vibration mode when no setter call changes it, so createBuffer can always read
     * its value.
     */
    private VibrationMode vibrationMode = VibrationMode.CONTINUOUS_VIBRATION;
    private short vibrationDuration;
    private short vibrationLevel;
    private short vibrationLevel1;

    @Override
    public ByteBuffer createBuffer() {
        // The 14 single-byte puts plus Day.dayByte fill exactly 15 positions, so adding a field
        // needs a larger allocation or put throws BufferOverflowException. The enable flag is
        // encoded as 1 or 0.
        return ByteBuffer.allocate(15).order(ByteOrder.BIG_ENDIAN).put((byte) 1)
            .put((byte) 1).put((byte) 1).put((byte) index)
            .put((byte) (enable ? 1 : 0)).put((byte) startHour).put((byte) startMins)
            .put((byte) endHour).put((byte) endMins).put((byte) duration)
            .put(Day.dayByte(repeatDays)).put((byte) vibrationMode.getValue())
            .put((byte) vibrationDuration).put((byte) vibrationLevel).put((byte) vibrationLevel1);
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_SEDENTARY_TO_PEDOMETER;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }
}
