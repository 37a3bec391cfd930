package com.bradevio.v4.http.api.model;

public class NHEDeviceCanaryResult {
    private com.bradevio.v4.http.api.model.BeanSettingList data;
    public com.bradevio.v4.http.api.model.BeanSettingList getData() { return data; }
}
