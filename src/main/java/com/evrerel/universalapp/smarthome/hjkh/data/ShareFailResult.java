/*
 * Result holder with an int code, a message and failList, a list of ShareModel entries that each
 * name a macId; fields read 0 or null until set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

public class ShareFailResult {
    private int code;
    private String msg;
    private List<ShareModel> failList;

    public int getCode() {
        return code;
    }

    public List<ShareModel> getFailList() {
        return failList;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFailList(List<ShareModel> failList) {
        this.failList = failList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
