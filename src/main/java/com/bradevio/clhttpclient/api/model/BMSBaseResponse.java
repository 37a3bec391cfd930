package com.bradevio.clhttpclient.api.model;

public class BMSBaseResponse {
    private int code;
    public int getCode() { return code; }
}
