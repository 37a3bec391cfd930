/*
 * Lets callers add and remove an OnCameraMessageListener; how listeners are stored is left to the
 * implementer.
 */
package com.bradevio.clsdk.protocol;

public interface IVIoTRegisterCameraMessageListener {
    /**
     * OnCameraMessageListener 注册/反注册 接口
     */
    void registerCameraMessageListener(OnCameraMessageListener listener);

    void unRegisterCameraMessageListener(OnCameraMessageListener listener);
}
