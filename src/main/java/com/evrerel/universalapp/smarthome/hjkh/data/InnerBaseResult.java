package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Answer of the camera platform with no payload: code 0 is success, msg the server text.
 */
public class InnerBaseResult implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
