/*
 * A serializable holder for three String fields and two int fields, each read and written through
 * a plain getter and setter with no checks or conversion.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and objects serialized before that change then fail to
 * deserialize.
 */
public class SecunityOrderInfoDto implements Serializable {
    private String expireTime;
    /**
     * The int fields default to 0 when never set, so a 0 cannot be told apart from a value that
     * was absent.
     */
    private int isOpenSecunity;
    private int isShowAlarm;
    private String secunityOrderUrl;
    private String validTime;

    public String getExpireTime() {
        return expireTime;
    }

    public int getIsOpenSecunity() {
        return isOpenSecunity;
    }

    public int getIsShowAlarm() {
        return isShowAlarm;
    }

    public String getSecunityOrderUrl() {
        return secunityOrderUrl;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setIsOpenSecunity(int isOpenSecunity) {
        this.isOpenSecunity = isOpenSecunity;
    }

    public void setIsShowAlarm(int isShowAlarm) {
        this.isShowAlarm = isShowAlarm;
    }

    public void setSecunityOrderUrl(String secunityOrderUrl) {
        this.secunityOrderUrl = secunityOrderUrl;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
