package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;

import java.util.Collections;
import java.util.List;

/**
 * An event the device announces rather than a measurement (1: the device was found).
 */
public class DeviceBroadcastMessage extends AbstractMeasureData {
    private int messageType;

    @Override
    public void decode(byte[] bytes) {
        messageType = bytes.length > 1 ? bytes[1] & 0xFF : 0;
    }

    @Override
    public List<Command> getCommand() {
        return Collections.emptyList();
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
