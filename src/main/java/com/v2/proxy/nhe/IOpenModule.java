package com.v2.proxy.nhe;

public interface IOpenModule {
    Object createDeviceData();
}
