package com.bradevio.v4.http.api.model;

public class NHEGetRelayIpListResult {
    private Object data;
    private int code;
    public int getCode() { return code; }
    public Object getData() { return data; }
}
