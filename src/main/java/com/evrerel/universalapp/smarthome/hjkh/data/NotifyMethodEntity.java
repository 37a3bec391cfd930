package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Which alarm notices (push, SMS, phone call) are on.
 */
public class NotifyMethodEntity implements Serializable {
    private boolean push;
    private boolean sms;
    private boolean phone;

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public boolean isSms() {
        return sms;
    }

    public void setSms(boolean sms) {
        this.sms = sms;
    }

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }
}
