package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The greeting above the camera list.
 */
public class HelloMsgModel implements Serializable {
    private String helloMsg;

    public String getHelloMsg() {
        return helloMsg;
    }

    public void setHelloMsg(String helloMsg) {
        this.helloMsg = helloMsg;
    }
}
