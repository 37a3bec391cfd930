/*
 * Pairs the heart-rate measurement switch with its period and sends them as two bytes for
 * HEART_PERIOD.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

public class HeartRatePeriod extends AbstractConfig {
    /**
     * 是否开启心率
     */
    private boolean enable;
    /**
     * 开启心率后的周期
     */
    private int period;

    @Override
    public ByteBuffer createBuffer() {
        // Enable comes first as 1 or 0, then the period cut to its low 8 bits. So 30 is sent as
        // 0x1E, while 300 arrives as 44.
        return ByteBuffer.allocate(1 + 1).put((byte)(enable?1:0))
                .put((byte)(period));
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // No default list is defined for this config; callers get null.
        return null;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.HEART_PERIOD;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
