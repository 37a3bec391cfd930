package com.bradevio.clhttpclient.api.model.bms;

public class BMSStarResult {
    private int code;
    public int getCode() { return code; }
}
