package com.bradevio.v4.http.api.model;

public class NHEDeviceAbility {
    private java.util.List<Object> data;
    public java.util.List<Object> getData() { return data; }
}
