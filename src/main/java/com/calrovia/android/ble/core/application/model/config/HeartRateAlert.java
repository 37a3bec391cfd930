/*
 * Holds a heart-rate alert with a low and a high bound and serializes it into a 7-byte big-endian
 * payload for PUSH_HEART_RATE_ALERT.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class HeartRateAlert extends AbstractConfig {
    /**
     * The defaults are on, 40 and 180. These field initializers act as the defaults, since
     * defaultValue returns this instance without resetting it.
     */
    private boolean enable = true;
    private int type;
    private int rangeLeft = 40;
    private int rangeRight = 180;

    @Override
    public ByteBuffer createBuffer() {
        // Layout is type as a 4-byte int, then low bound, high bound and enable. The defaults give
        // 00 00 00 00 28 B4 01. 180 still fits, because the byte keeps its bit pattern 0xB4 even
        // though Java reads it as negative.
        return ByteBuffer.allocate(4 + 1 + 1 + 1).order(ByteOrder.BIG_ENDIAN)
                .putInt(type)
                .put((byte) rangeLeft)
                .put((byte) rangeRight)
                .put((byte) (enable ? 1 : 0));
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Lists.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_HEART_RATE_ALERT;
    }

    public int getRangeLeft() {
        return rangeLeft;
    }

    public int getRangeRight() {
        return rangeRight;
    }

    public int getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRangeLeft(int rangeLeft) {
        this.rangeLeft = rangeLeft;
    }

    public void setRangeRight(int rangeRight) {
        this.rangeRight = rangeRight;
    }

    public void setType(int type) {
        this.type = type;
    }
}
