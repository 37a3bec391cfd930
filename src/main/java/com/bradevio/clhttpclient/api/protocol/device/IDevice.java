package com.bradevio.clhttpclient.api.protocol.device;

public interface IDevice {
    default void bindWiredCameraInfo(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, int arg6, Object arg7) {}
    default void getCheckId(String arg0, String arg1, String arg2, String arg3, Object arg4) {}
    default void getDeviceList(Object arg0) {}
    default void getDeviceList(String arg0, Object arg1) {}
    default void getDeviceList(java.util.List<String> arg0, java.util.List<String> arg1, String arg2, java.util.List<Integer> arg3, Object arg4) {}
    default void unregisterDevice(String arg0, String arg1, int arg2, int arg3, Object arg4) {}
}
