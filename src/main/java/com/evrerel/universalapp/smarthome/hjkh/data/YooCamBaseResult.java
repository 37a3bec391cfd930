package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Answer of the camera vendor's services: code "0" is success, message the server text.
 */
public class YooCamBaseResult implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
