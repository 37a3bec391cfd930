package com.bradevio.clsdk;

import com.bradevio.clsdk.protocol.IVIoTRegisterCameraMessageListener;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;

/**
 * Registers camera-message listeners with the SDK's message manager.
 */
public class VIoTRegisterCameraMessageListenerImpl implements IVIoTRegisterCameraMessageListener {

    @Override
    public void registerCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().addMessageListener(listener);
    }

    @Override
    public void unRegisterCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().removeMessageListener(listener);
    }
}
