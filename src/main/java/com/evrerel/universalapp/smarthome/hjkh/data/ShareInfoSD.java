package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * A person a vendor camera is shared with: phone, nickname and what they may do (privView).
 */
public class ShareInfoSD implements Serializable {
    private String mobile;
    private String nickname;
    private String privView;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPrivView() {
        return privView;
    }

    public void setPrivView(String privView) {
        this.privView = privView;
    }
}
