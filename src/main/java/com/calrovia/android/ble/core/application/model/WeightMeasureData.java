package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.measure.MeasureCommands;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils;
import com.calrovia.android.ble.core.util.Lists;
import com.calrovia.android.ble.core.util.Logger;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 体重测量数据
 */
public class WeightMeasureData extends AbstractMeasureData implements Serializable {

    /**
     * 低 8 位 bit 0～1 是单位 当 bit0=0,bit1=1, kg 当 bit0=0,bit1=0 lb 当 bit0=1,bit1=0 st:lbs 当
     * bit0=1,bit1=1 斤 bit2 为 User ID 是否存在 如果 bit2 为 1,则表明包含 User ID 信息 bit3 为时间戳信息
     * 是否存在 如果bit3 为1,则表明包含时间戳信息 Bit4 为时区信息 是否存在 如果 bit4 为 1,则包含时区信息 Bit5 日期信息
     * 是否存在 如果 bit5 为 1,则包含日期信息 Bit6 是否包含 minimum weight value如果 bit6 设置为 1,表示之前保存了
     * 最小的体重值,这时应该包含 minimum weight value域,如果该 bit 为 0,没有保存最小值 Bit7 是否包含 maximum
     * weight value如果 bit7 设置为 1,表示之前保存了 最大的体重值,这时应该包含 maximum weight value域,
     * 如果该 bit 为 0,没有保存最大值 Bit8 是否 StepOnCount如果 bit8 设置为 1,那么该域包含 step-on-count 的信息,
     * 否则不包含 Bit9 是否包含 AverageStepOnWeight如果 bit9 设置为 1,包含 Average Step-on Weight 的信息,
     * 否则不包含 Bit10 是否包含 Step-on Weight The步上体重信息,如果 bit10 设置为 1,则包含这些信息,否则不包含这些信息 Bit11
     * 是否包含 Smallest Difference 信息 如果 bit11 设置为 1,则包含最小差分值,否则不包含 bit12 是否包含 Largest
     * Difference 信息 如果 bit12 设置为 1,则包含最大差分值,否则不包含 bit13 是否包含 BMI 信息 如果 bit13 设置为 1,
     * 则包含 BMI 信息,否则不包含 bit14 是否包含 50Khz 阻抗值 如果 bit14 设置为 1,包含阻抗值信息 bit15 是否有新的结果 如果
     * bit15 为 1,表示此次测量没完成,有新的测量值 bit16 是否有压缩的 heart rate 值 当 bit16 为 1 的时候,
     * 有压缩的 heart rate 信息,也就是只有一个字节的 heart rate,否则有两个字节的数据结构 bit17 是否包含 9 轴运动检测的
     * Step 数 当 bit17 为 1 表示包含 9 轴运动检测 Step数, 否则不包含此项
     */

    private String deviceSn;
    /**
     * battery and deviceSn are never set by decode; they come only through the setters.
     */
    private int battery;
    private int remainCount;
    private double weight;
    private int deviceUserNo;
    private int timeZone;
    private String date;
    private double resistance50K;
    private int heartRate;
    /**
     * decode does not change this, so it stays "kg" unless set through the setter.
     */
    private String deviceSelectedUnit = "kg";
    private boolean isProcessingData = false;

    /**
     * Fields are read in packet order, and each optional field is read only when its flag bit is
     * set, so the if-blocks must keep this order. A packet shorter than its flags announce throws
     * BufferUnderflowException from the ByteBuffer getters.
     */
    @Override
    public void decode(byte[] sourceData) {
        ByteBuffer buffer = ByteBuffer.wrap(sourceData).order(ByteOrder.BIG_ENDIAN);
        // Read as a signed 16-bit value, so raw values above 32767 come out negative.
        remainCount = buffer.getShort();
        // Four flag bytes; only bits 2 to 17 decide which fields follow.
        int tempFlags = buffer.getInt();
        int temp = tempFlags & 0x03;
        // Bit 15 set means the measurement is not finished and more values will follow.
        isProcessingData = ((tempFlags >> 15) & 0x01) == 1;
        // Weight always follows the flags and is in hundredths: raw 6850 gives 68.50. As a signed
        // short it cannot go above 327.67.
        weight = buffer.getShort() * 0.01d;
        Logger.i("WeightMeasureData:" + remainCount + ":" + isProcessingData + ":" + temp);
        if (((tempFlags >> 2) & 0x01) == 1) {
            deviceUserNo = ByteUtils.toInt(buffer.get());
        }
        if (((tempFlags >> 3) & 0x01) == 1) {
            // utc is inherited from AbstractMeasureData; four bytes, read only when bit 3 is set.
            utc = buffer.getInt();
        }
        if (((tempFlags >> 4) & 0x01) == 1) {
            timeZone = ByteUtils.toInt(buffer.get());
        }
        if (((tempFlags >> 5) & 0x01) == 1) {
            // Two-byte year, then one byte each for month, day, hour, minute and second (seven
            // bytes). Numbers are joined with no zero padding.
            date = buffer.getShort() + "-" + ByteUtils.toInt(buffer.get()) + "-" + ByteUtils.toInt(buffer.get()) + " "

            + ByteUtils.toInt(buffer.get()) + ":" + ByteUtils.toInt(buffer.get()) + ":" + ByteUtils.toInt(buffer.get());
        }
        // Bits 6 to 13 each announce a two-byte field that is not kept. It is still read so the
        // position moves on; dropping any of these reads shifts every later field.
        if (((tempFlags >> 6) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 7) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 8) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 9) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 10) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 11) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 12) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 13) & 0x01) == 1) buffer.getShort();
        if (((tempFlags >> 14) & 0x01) == 1) {
            // Stored as the raw short with no scaling.
            resistance50K = buffer.getShort();
        }
        if (((tempFlags >> 16) & 0x01) == 1) {
            // One-byte heart rate when bit 16 is set, otherwise two bytes.
            heartRate = ByteUtils.toInt(buffer.get());
        } else {
            heartRate = buffer.getShort() & 0xFFFF;
        }
        // Bit 17 adds a two-byte step count, which is skipped and not kept.
        if (((tempFlags >> 17) & 0x01) == 1) buffer.getShort();

        buffer.clear();
    }

    public int getBattery() {
        return battery;
    }

    @Override
    public List<Command> getCommand() {
        // This class is matched to the A6 weight data command.
        return Lists.newArrayList(new Command[] { MeasureCommands.DEVICE_A6_WEIGHT_DATA });
    }

    public String getDate() {
        return date;
    }

    public String getDeviceSelectedUnit() {
        return deviceSelectedUnit;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getDeviceUserNo() {
        return deviceUserNo;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public double getResistance50K() {
        return resistance50K;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isProcessingData() {
        return isProcessingData;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceSelectedUnit(String deviceSelectedUnit) {
        this.deviceSelectedUnit = deviceSelectedUnit;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceUserNo(int deviceUserNo) {
        this.deviceUserNo = deviceUserNo;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setProcessingData(boolean isProcessingData) {
        this.isProcessingData = isProcessingData;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setResistance50K(double resistance50K) {
        this.resistance50K = resistance50K;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
