package com.bradevio.httpclient.http;

public class CLResponse {
    private int sdkCode;
    private String message;
    public String getMessage() { return message; }
    public int getSdkCode() { return sdkCode; }
}
