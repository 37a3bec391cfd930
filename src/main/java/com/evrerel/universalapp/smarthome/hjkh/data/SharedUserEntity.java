package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A person a camera is shared with as the server sends it; last_visit is a time stamp.
 */
public class SharedUserEntity implements Serializable {
    private String phone;
    private String nickname;
    private String avatar;
    private int visit_times;
    private long last_visit;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVisit_times() {
        return visit_times;
    }

    public void setVisit_times(int visit_times) {
        this.visit_times = visit_times;
    }

    public long getLast_visit() {
        return last_visit;
    }

    public void setLast_visit(long last_visit) {
        this.last_visit = last_visit;
    }
}
