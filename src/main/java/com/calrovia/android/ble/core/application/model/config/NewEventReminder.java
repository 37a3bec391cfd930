/*
 * Extends the event reminder with a type byte and serializes it for NEW_EVENT_REMINDER. The
 * reminder text is trimmed to a 24-byte limit and sent with a one-byte length prefix. The text is
 * followed by the enable flag, hour, minute, repeat-day byte and vibration settings, all read
 * through the inherited getters. defaultValue returns null.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.StringUtils2;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewEventReminder extends  EventReminder {

    private int type;

    @Override
    public ByteBuffer createBuffer() {
        // Sizing, the length byte and the payload all use the trimmed string, so they agree.
        String content = StringUtils2.trimWithByteLen(getContent(), 24);
        // The 12 single-byte values are the lead 0x01, index, type, length, enable, hour, minute,
        // day byte and four vibration values. A 10-byte text therefore needs 22 bytes.
        return ByteBuffer.allocate(12 + content.getBytes().length).order(ByteOrder.BIG_ENDIAN)
        .put((byte) 0x01)
        .put((byte) getIndex())
            .put((byte) type)
            .put((byte) content.getBytes().length)
            .put(content.getBytes())
            .put((byte) (isEnable() ? 1 : 0))
            .put((byte) getHour())
            .put((byte) getMin())
            .put(Day.dayByte(getRepeatDays()))
            .put((byte)getVibrationMode().getValue())
            .put((byte)getVibrationDuration())
            .put((byte)getVibrationLevel())
            .put((byte)getVibrationLevel1());
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.NEW_EVENT_REMINDER;
    }
}
