/*
 * A serializable record of an account binding, made of seven String fields and one Integer. The
 * getters and setters copy references with no validation, and toString prints every field.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class WeChatBindEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible field
     * changes. Changing this number makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 2634932853150579939L;

    private String id;
    private String openId;
    private String phoneNumber;
    private String createTime;
    private String updateTime;
    private String passId;
    private String sessionId;
    /**
     * This is Integer rather than int, so an unset value stays null instead of 0. Code that
     * unboxes it must check for null first or risk a NullPointerException.
     */
    private Integer newUser;

    public String getId() {
        return id;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPassId() {
        return passId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Integer getNewUser() {
        return newUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNewUser(Integer newUser) {
        this.newUser = newUser;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and newUser is not. A null field prints as
        // the text null, for example id='null', newUser=null.
        return "WeChatBindEntity{" +
                "id='" + id + '\'' +
                ", openId='" + openId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", passId='" + passId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", newUser=" + newUser +
                '}';
    }
}
