package com.bradevio.clhttpclient.api.model;

public class FacePicList {
    private String msg;
    private int code;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
