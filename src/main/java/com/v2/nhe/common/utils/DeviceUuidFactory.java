package com.v2.nhe.common.utils;

public class DeviceUuidFactory {
    private Object deviceUuid;
    public Object getDeviceUuid() { return deviceUuid; }
    public DeviceUuidFactory(android.content.Context arg0) {}
}
