/*
 * Stores three heart-rate zones, each with a left and a right bound, plus an age, and sends the
 * six bounds as single bytes for PUSH_MOMBO_PLUS_HEART_RATE_RANGE. The age is kept and exposed
 * through its accessors but is not part of the payload. defaultValue offers an empty list, so this
 * class supplies no default range.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

public class HeartRateRange extends AbstractConfig {

    private int rangeILeft;
    private int rangeIRight;
    private int rangeIILeft;
    private int rangeIIRight;
    private int rangeIIILeft;
    private int rangeIIIRight;
    private int age;

    @Override
    public ByteBuffer createBuffer() {
        return ByteBuffer.allocate(6).order(ByteOrder.BIG_ENDIAN)
                .put((byte)getRangeILeft())
                .put((byte)getRangeIRight())
                .put((byte)getRangeIILeft())
                .put((byte)getRangeIIRight())
                .put((byte)getRangeIIILeft())
                .put((byte)getRangeIIIRight());
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }

    public int getAge() {
        return age;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.PUSH_MOMBO_PLUS_HEART_RATE_RANGE;
    }

    public int getRangeIIILeft() {
        return rangeIIILeft;
    }

    public int getRangeIIIRight() {
        return rangeIIIRight;
    }

    public int getRangeIILeft() {
        return rangeIILeft;
    }

    public int getRangeIIRight() {
        return rangeIIRight;
    }

    public int getRangeILeft() {
        return rangeILeft;
    }

    public int getRangeIRight() {
        return rangeIRight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRangeIIILeft(int rangeIIILeft) {
        this.rangeIIILeft = rangeIIILeft;
    }

    public void setRangeIIIRight(int rangeIIIRight) {
        this.rangeIIIRight = rangeIIIRight;
    }

    public void setRangeIILeft(int rangeIILeft) {
        this.rangeIILeft = rangeIILeft;
    }

    public void setRangeIIRight(int rangeIIRight) {
        this.rangeIIRight = rangeIIRight;
    }

    public void setRangeILeft(int rangeILeft) {
        this.rangeILeft = rangeILeft;
    }

    public void setRangeIRight(int rangeIRight) {
        this.rangeIRight = rangeIRight;
    }
}
