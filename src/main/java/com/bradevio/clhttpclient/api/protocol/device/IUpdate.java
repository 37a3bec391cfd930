package com.bradevio.clhttpclient.api.protocol.device;

public interface IUpdate {
    default void getDevicesUpdateInfo(java.util.List<String> arg0, java.util.List<Integer> arg1, Object arg2) {}
}
