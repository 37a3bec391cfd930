package com.evrerel.universalapp.smarthome.rule.model;

import java.io.Serializable;

/**
 * The phone notification action of a rule: its text.
 */
public class NotificationBeanSp implements Serializable {
    private String phone;
    private String content;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
