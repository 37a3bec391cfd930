package com.bradevio.v4.http.api.model;

public class NHEBaseModel {
    private String msg;
    private int code;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public void setCode(int code) { this.code = code; }
    public void setMsg(String msg) { this.msg = msg; }
}
