package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.Date;

/**
 * A person a camera is shared with: name, phone, avatar, how often they watched and when last.
 */
public class SharedMemberModel implements Serializable {
    private String name;
    private String phone;
    private String avatar;
    private int visitTimes;
    private Date date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(int visitTimes) {
        this.visitTimes = visitTimes;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
