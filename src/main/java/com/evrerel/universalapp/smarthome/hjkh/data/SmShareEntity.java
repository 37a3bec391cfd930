package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A share of a smart-home device with one person.
 */
public class SmShareEntity implements Serializable {
    private String phone;
    private String nickName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
