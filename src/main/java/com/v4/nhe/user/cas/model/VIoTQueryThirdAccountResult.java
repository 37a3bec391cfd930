package com.v4.nhe.user.cas.model;

public class VIoTQueryThirdAccountResult {
    private String msg;
    private int code;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
