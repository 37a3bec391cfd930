package com.bradevio.clhttpclient.api.model;

public class GetCaptchaResult {
    private String error;
    private int code;
    public int getCode() { return code; }
    public String getError() { return error; }
}
