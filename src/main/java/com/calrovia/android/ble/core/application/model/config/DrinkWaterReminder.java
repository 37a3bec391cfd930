/*
 * Holds the settings of a drink-water reminder and packs them into a fixed 15-byte payload for the
 * DRINK_WATER_REMINDER command. Callers fill the fields through the setters, then createBuffer
 * writes them in one fixed order. vibrationMode has to be set before that call, because
 * createBuffer calls getValue on it.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

public class DrinkWaterReminder extends AbstractConfig {

    /**
     * type，默认值为1
     */
    private int type = 1;

    private boolean enable;
    private int startHour;
    private int startMins;
    private int endHour;
    private int endMins;
    /**
     * Interval of the reminder in minutes. It is the only field sent as two bytes, so values up to
     * 65535 survive, while the hour, minute and vibration fields keep only their low 8 bits.
     */
    private int durationMins;
    private VibrationMode vibrationMode;
    private int vibrationDuration;
    private int vibrationLevel;
    private int vibrationLevel1;

    @Override
    public ByteBuffer createBuffer() {

        // Size is 1+4+1+1+1+1+2+1+1+1+1 = 15 bytes: type, then enable as a 4-byte int (the byte
        // cast still yields 0 or 1, giving 00 00 00 01 when on), then start and end hour and
        // minute, the 2-byte interval, the vibration mode, the duration and the two levels.
        // ByteBuffer defaults to big-endian, so an interval of 90 goes out as 00 5A. The buffer is
        // returned with its position at the end, not flipped.
        return ByteBuffer.allocate(1 + 4 + 1 + 1 + 1 + 1 + 2 + 1 + 1 + 1 + 1)
                .put((byte) type)
                .putInt((byte) (enable ? 1 : 0))
                .put((byte) startHour)
                .put((byte) startMins)
                .put((byte) endHour)
                .put((byte) endMins)
                .putShort((short) durationMins)
                .put((byte) vibrationMode.getValue())
                .put((byte) vibrationDuration)
                .put((byte) vibrationLevel)
                .put((byte) vibrationLevel1);
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // No default list is supplied for this config; callers get null rather than an empty list.
        return null;
    }

    @Override
    public Command getCommand() {
        return com.calrovia.android.ble.core.filetransfer.Command.DRINK_WATER_REMINDER;
    }

    public int getDurationMins() {
        return durationMins;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMins() {
        return endMins;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMins() {
        return startMins;
    }

    public int getType() {
        return type;
    }

    public int getVibrationDuration() {
        return vibrationDuration;
    }

    public int getVibrationLevel() {
        return vibrationLevel;
    }

    public int getVibrationLevel1() {
        return vibrationLevel1;
    }

    public VibrationMode getVibrationMode() {
        return vibrationMode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDurationMins(int durationMins) {
        this.durationMins = durationMins;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMins(int endMins) {
        this.endMins = endMins;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMins(int startMins) {
        this.startMins = startMins;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVibrationDuration(int vibrationDuration) {
        this.vibrationDuration = vibrationDuration;
    }

    public void setVibrationLevel(int vibrationLevel) {
        this.vibrationLevel = vibrationLevel;
    }

    public void setVibrationLevel1(int vibrationLevel1) {
        this.vibrationLevel1 = vibrationLevel1;
    }

    public void setVibrationMode(VibrationMode vibrationMode) {
        this.vibrationMode = vibrationMode;
    }
}
