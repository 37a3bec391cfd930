package com.bradevio.clsdk;

public class VIoTRegisterCameraMessageListenerImpl {
    public void registerCameraMessageListener(com.v4.nhe.ota.VIoTDeviceOtaImpl arg0) {}
}
