package com.bradevio.v4.http.api.model;

public class NHESceneList {
    private String msg;
    private int code;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
