/*
 * Maps one-byte skip-rope command codes (1 to 3 and 0x80 to 0x82) to constants and decodes message
 * payloads into measurement records. decode asks MeasureDataFactory for a data object that matches
 * the constant. It then decodes the payload into one record or a list and stamps every record with
 * a new id and the device's info. fromCommand resolves a raw byte to a constant and falls back to
 * UNKNOWN (0).
 */
package com.calrovia.android.ble.core.skiprope;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.ListMeasureData;
import com.calrovia.android.ble.core.serializer.MeasureDataFactory;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.util.LogUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public enum SkipRopeCommand implements Command<SkipRopeDevice, SkipRopeMessage> {
    UNKNOWN(0),
    REALTIME_DATA(1),
    REALTIME_RESULT(2),
    HISTORY_RESULT(3),

    SYNC_TIME(0x80),
    START(0x81),
    STOP(0x82),

;

    private int commandValue;

    SkipRopeCommand(int commandValue) {
        this.commandValue = commandValue;
    }


    /**
     * Each record gets its own random UUID, so two records from the same message still have
     * distinct ids.
     */
    private static void fillMeasureInfo(SkipRopeDevice device, AbstractMeasureData measureData) {
        measureData.setId(UUID.randomUUID().toString());
        measureData.setDeviceInfo(device.getDeviceInfo());
    }


    /**
     * This is a linear scan. For example, 0x81 gives START, and 0 or any unlisted code gives
     * UNKNOWN.
     */
    public static SkipRopeCommand fromCommand(int cmd) {
        for (SkipRopeCommand item : values()) {
            if (item.getCommandValue() == cmd) {
                return item;
            }
        }
        return UNKNOWN;
    }

    @Override
    public Action2<SkipRopeDevice> getAction() {
        return null;
    }

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    @Override
    public Command getWaitCommand(SkipRopeDevice baDevice) {
        return null;
    }

    @Override
    public Command nextCommand(SkipRopeDevice baDevice) {
        return null;
    }

    @Override
    public List<AbstractMeasureData> decode(SkipRopeMessage message, SkipRopeDevice device) {
        try {
            // The factory picks the data class from this constant. A null result means there is no
            // decoder for the command, and the method returns an empty list, not null.
            AbstractMeasureData data = MeasureDataFactory.getInstance().create(this);
            if (data == null) {
                return Collections.emptyList();
            }
            List<AbstractMeasureData> list;
            // A ListMeasureData can decode several records from one payload, while other types
            // decode exactly one.
            if (data instanceof ListMeasureData) {
                list = ((ListMeasureData) data).decodeList(message.getPayload());
            } else {
                data.decode(message.getPayload());
                list = Collections.singletonList(data);
            }
            // The Optional guards the stamping loop against a null list from decodeList.
            Stream.of(Optional.ofNullable(list).orElse(Collections.emptyList()))
                    .forEach(it -> fillMeasureInfo(device, it));
            return list;
        } catch (Exception e) {
            // Any decoding failure is logged together with the raw payload bytes, and the method
            // then returns an empty list.
            LogUtils.e(e, e.getMessage() + " for data: " + Arrays.toString(message.getPayload()));
        }
        return Collections.emptyList();
    }
}
