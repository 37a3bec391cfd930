package com.bradevio.clhttpclient.api.model.bms;

public class BMSBranchResult {
    private int code;
    public int getCode() { return code; }
}
