/*
 * Serializable holder for an int code, a message string and an int isWhite flag, each read and set
 * through plain accessors.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class TimeWhiteList implements Serializable{


    private int code;
    private String mes;
    /**
     * An int, not a boolean; it reads 0 until set.
     */
    private int isWhite;

    public int getCode() {
        return code;
    }

    public int getIsWhite() {
        return isWhite;
    }

    public String getMes() {
        return mes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIsWhite(int isWhite) {
        this.isWhite = isWhite;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }
}
