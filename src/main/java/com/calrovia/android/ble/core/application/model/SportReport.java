package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.filetransfer.PedometerCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.Lists;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The summary of a sport. Data after the 0xAA 0x01 command header, big-endian: UTC seconds (4
 * bytes), sport mode (1), sub mode (1), sport time in seconds (4), suspend times (2), calories (2),
 * max and average heart rate (1 each), max and average step frequency (2 each), max and average
 * speed (2 each), distance in metres (4), laps (2), then one byte per state the sport went through.
 */
public class SportReport extends AbstractMeasureData {
    private SportMode sportMode;
    private int subMode;
    private int sportTime;
    private int suspendTimes;
    private int calories;
    private int maxHr;
    private int avgHr;
    private int maxStepFreq;
    private int avgStepFreq;
    private int maxSpeed;
    private int avgSpeed;
    private int distance;
    private int laps;
    private List<Integer> states;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        sportMode = SportMode.fromType(buffer.get() & 0xFF);
        subMode = buffer.get() & 0xFF;
        sportTime = buffer.getInt();
        suspendTimes = buffer.getShort() & 0xFFFF;
        calories = buffer.getShort() & 0xFFFF;
        maxHr = buffer.get() & 0xFF;
        avgHr = buffer.get() & 0xFF;
        maxStepFreq = buffer.getShort() & 0xFFFF;
        avgStepFreq = buffer.getShort() & 0xFFFF;
        maxSpeed = buffer.getShort() & 0xFFFF;
        avgSpeed = buffer.getShort() & 0xFFFF;
        distance = buffer.getInt();
        laps = buffer.getShort() & 0xFFFF;
        states = new ArrayList<>();
        while (buffer.hasRemaining()) {
            states.add(buffer.get() & 0xFF);
        }
    }

    @Override
    public List<Command> getCommand() {
        return Lists.newArrayList(PedometerCommand.RUNNING_STATUS_DATA, PedometerCommand.SPORTS_STATUS_DATA,
                PedometerCommand.SPORT_REPORT_NEW);
    }

    /**
     * Null when the mode value names no known sport.
     */
    public SportMode getSportMode() {
        return sportMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getSuspendTimes() {
        return suspendTimes;
    }

    public int getCalories() {
        return calories;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public int getMaxStepFreq() {
        return maxStepFreq;
    }

    public int getAvgStepFreq() {
        return avgStepFreq;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getDistance() {
        return distance;
    }

    public int getLaps() {
        return laps;
    }

    public List<Integer> getStates() {
        return states;
    }
}
