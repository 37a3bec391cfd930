package com.bradevio.clhttpclient.api.model.bms;

public class BMSVerifyCheckResult {
    private int code;
    public int getCode() { return code; }
}
