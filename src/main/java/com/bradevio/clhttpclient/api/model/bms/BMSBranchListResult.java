package com.bradevio.clhttpclient.api.model.bms;

public class BMSBranchListResult {
    private int code;
    public int getCode() { return code; }
}
