/*
 * Models the real-time heart-rate switch sent with REALTIME_HR. createBuffer returns null.
 * defaultValue returns this object unchanged in a one-element list, so enable keeps its Java
 * default of false unless a setter call changes it.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class RealTimeHeartRateSwitch extends AbstractConfig {

    private boolean enable;

    @Override
    public ByteBuffer createBuffer() {
        return null;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.REALTIME_HR;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Lists.newArrayList(this);
    }
}
