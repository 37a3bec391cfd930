package com.evrerel.universalapp.smarthome.hjkh.cloud.model;

import java.io.Serializable;

/**
 * The address of the cloud storage purchase page of a camera.
 */
public class CloudPkgUrl implements Serializable {
    private int code;
    private String msg;
    private String url;

    @Override
    public String toString() {
        return "CloudPkgUrl{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
