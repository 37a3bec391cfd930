/*
 * Carries the find-device request for the medicine device. It has no payload: createBuffer and
 * defaultValue both return null, and only MedicineCommand.FIND_DEVICE identifies the request.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.medicine.MedicineCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

public class MedicineFind extends AbstractConfig {

    @Override
    public ByteBuffer createBuffer() {
        return null;
    }

    @Override
    public Command getCommand() {
        return MedicineCommand.FIND_DEVICE;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }
}
