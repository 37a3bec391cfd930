/*
 * Packs ten show/hide flags for the watch face into one integer bitmask and returns it as four
 * bytes for a TLV entry of type DIAL_PLATE_DISPLAY. Each boolean field owns one bit, in the order
 * given on the fields, and the getters and setters only hold the flags until getValue is called.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.util.HexUtils;

public class DialPlateDisplayContent extends TLVConfig {
    /**
     * BIT0：时间 0:不显示，1:显示
     * BIT1：连接 0:不显示，1:显示
     * BIT2：电量 0:不显示，1:显示
     * BIT3：计步 0:不显示，1:显示
     * BIT4：日期 0:不显示，1:显示
     * BIT5：周 0:不显示，1:显示
     * BIT6：月 0:不显示，1:显示
     * BIT7：心率 0:不显示，1:显示
     * BIT8：运动 0:不显示，1:显示
     * BIT9：久坐 0:不显示，1:显示
     */
    private boolean displayTime;
    /**
     * Bit 1; field order matches bit order, from time at bit 0 to stand-up time at bit 9.
     */
    private boolean displayConnectStatus;
    private boolean displayBattery;
    private boolean displayStep;
    private boolean displayDate;
    private boolean displayWeek;
    private boolean displayMonth;
    /**
     * Bit 7, the highest bit of the low byte.
     */
    private boolean displayHeartRate;
    private boolean displaySportTime;
    private boolean displayStandUpTime;

    @Override
    public byte[] getValue() {
        // Each step ORs one bit into res when its flag is true; e.g. time, battery and heart rate
        // on gives 1 + 4 + 128 = 133 (0x85).
        int res = displayTime ? 0x1:0x0;
        res = displayConnectStatus ? 1<<1|res:res;
        res = displayBattery ? 1<<2|res:res;
        res = displayStep ? 1<<3|res:res;
        res = displayDate ? 1<<4|res:res;
        res = displayWeek ? 1<<5|res:res;
        res = displayMonth ? 1<<6|res:res;
        res = displayHeartRate ? 1<<7|res:res;

        // Bits 8 and 9 lie past the low byte, so the value needs more than one byte; all ten on
        // gives 0x3FF = 1023.
        res = displaySportTime ? 1<<8|res:res;
        res = displayStandUpTime ? 1<<9|res:res;

        // Bits above 9 are always zero.
        return HexUtils.to4Bytes(res);
    }

    @Override
    public Type getType() {
        // Tag that identifies this entry among the other TLV configs.
        return Type.DIAL_PLATE_DISPLAY;
    }

    public boolean isDisplayBattery() {
        return displayBattery;
    }

    public boolean isDisplayConnectStatus() {
        return displayConnectStatus;
    }

    public boolean isDisplayDate() {
        return displayDate;
    }

    public boolean isDisplayHeartRate() {
        return displayHeartRate;
    }

    public boolean isDisplayMonth() {
        return displayMonth;
    }

    public boolean isDisplaySportTime() {
        return displaySportTime;
    }

    public boolean isDisplayStandUpTime() {
        return displayStandUpTime;
    }

    public boolean isDisplayStep() {
        return displayStep;
    }

    public boolean isDisplayTime() {
        return displayTime;
    }

    public boolean isDisplayWeek() {
        return displayWeek;
    }

    public void setDisplayBattery(boolean displayBattery) {
        this.displayBattery = displayBattery;
    }

    public void setDisplayConnectStatus(boolean displayConnectStatus) {
        this.displayConnectStatus = displayConnectStatus;
    }

    public void setDisplayDate(boolean displayDate) {
        this.displayDate = displayDate;
    }

    public void setDisplayHeartRate(boolean displayHeartRate) {
        this.displayHeartRate = displayHeartRate;
    }

    public void setDisplayMonth(boolean displayMonth) {
        this.displayMonth = displayMonth;
    }

    public void setDisplaySportTime(boolean displaySportTime) {
        this.displaySportTime = displaySportTime;
    }

    public void setDisplayStandUpTime(boolean displayStandUpTime) {
        this.displayStandUpTime = displayStandUpTime;
    }

    public void setDisplayStep(boolean displayStep) {
        this.displayStep = displayStep;
    }

    public void setDisplayTime(boolean displayTime) {
        this.displayTime = displayTime;
    }

    public void setDisplayWeek(boolean displayWeek) {
        this.displayWeek = displayWeek;
    }
}
