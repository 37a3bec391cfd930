/*
 * Describes one alarm slot and encodes it for the alarm push command: two leading 1 bytes, then
 * the slot index, on/off, hour, minute, the repeat-day encoding and three vibration settings.
 * Alarms are identified by index alone in equals and hashCode, so a set holds at most one Clock
 * per slot. No default alarms are produced.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.filetransfer.ConfigCommands;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

@DataType(1)
public class Clock extends AbstractConfig {

    private short index;
    private boolean enable;
    private short hour;
    private short min;
    private List<Day> repeatDays;
    /**
     * The only field with a default; the others start at zero, false or null, so repeatDays has to
     * be set before encoding.
     */
    private VibrationMode vibrationMode=VibrationMode.CONTINUOUS_VIBRATION;
    private short vibrationDuration;
    private short vibrationLevel;
    private short vibrationLevel1;

    @Override
    public ByteBuffer createBuffer() {
        // Twelve bytes are reserved; every short value is cut to one byte, so hour, minute and
        // levels must lie in 0 to 255 to arrive unchanged. The buffer is returned at its write
        // position after the last put.
        return ByteBuffer.allocate(12).order(ByteOrder.BIG_ENDIAN)
                .put((byte) 1)
                .put((byte)1)
                //	index
                .put((byte) index)
                //开关
                .put((byte)(enable?1:0))
                //闹钟时
                .put((byte) hour)
                //闹钟分
                .put((byte)min)
                //重复日期
                .put(Day.dayByte(repeatDays))
                //	第一次响动模式
                .put((byte)vibrationMode.getValue())
                //	第一次响动时间
                .put((byte) vibrationDuration)
                //	第一次响动强度
                .put((byte) vibrationLevel)
                //	第二次响动强度
                .put((byte) vibrationLevel1);
    }

    public boolean canEqual(Object o) {
        return o instanceof Clock;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // An empty list means there is nothing to push by default.
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Clock)) {
            return false;
        }
        Clock other = (Clock) o;
        // Symmetric check so a subclass can refuse equality with a plain Clock.
        if (!other.canEqual(this)) {
            return false;
        }
        // All other fields are ignored: two alarms at index 3 with different times are equal.
        return getIndex() == other.getIndex();
    }

    @Override
    public Command getCommand() {
        return ConfigCommands.PUSH_ALARM_CLOCK_TO_PEDOMETER;
    }

    public short getHour() {
        return hour;
    }

    public short getIndex() {
        return index;
    }

    public short getMin() {
        return min;
    }

    public List<Day> getRepeatDays() {
        return repeatDays;
    }

    public short getVibrationDuration() {
        return vibrationDuration;
    }

    public short getVibrationLevel() {
        return vibrationLevel;
    }

    public short getVibrationLevel1() {
        return vibrationLevel1;
    }

    public VibrationMode getVibrationMode() {
        return vibrationMode;
    }

    @Override
    public int hashCode() {
        // Matches equals by using index alone, e.g. index 2 gives 61.
        return 59 + getIndex();
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHour(short hour) {
        this.hour = hour;
    }

    public void setIndex(short index) {
        this.index = index;
    }

    public void setMin(short min) {
        this.min = min;
    }

    public void setRepeatDays(List<Day> repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setVibrationDuration(short vibrationDuration) {
        this.vibrationDuration = vibrationDuration;
    }

    public void setVibrationLevel(short vibrationLevel) {
        this.vibrationLevel = vibrationLevel;
    }

    public void setVibrationLevel1(short vibrationLevel1) {
        this.vibrationLevel1 = vibrationLevel1;
    }

    public void setVibrationMode(VibrationMode vibrationMode) {
        this.vibrationMode = vibrationMode;
    }

}
