package com.v4.nhe.user.cas.model;

public class VIoTRegisterResult {
    private String msg;
    private Object data;
    private int code;
    public int getCode() { return code; }
    public Object getData() { return data; }
    public String getMsg() { return msg; }
}
