/*
 * Serializable holder for control-page settings: open time, phone number, a new-device flag that
 * starts false and a settings-available flag that starts true, each read and written through plain
 * accessors.
 */
package com.evrerel.universalapp.smarthome.control;

import java.io.Serializable;

public class HardwareControlXMLParam implements Serializable {
    /**
     * Stays 0 until set; OpenDeviceControllerActivity copies in its own value, which defaults to
     * 1.
     */
    private int openTime;
    private boolean isNew = false;
    private boolean isSettingAvailable = true;
    private String phoneNum;


    public int getOpenTime() {
        return openTime;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSettingAvailable() {
        return isSettingAvailable;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setOpenTime(int openTime) {
        this.openTime = openTime;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setSettingAvailable(boolean settingAvailable) {
        isSettingAvailable = settingAvailable;
    }
}
