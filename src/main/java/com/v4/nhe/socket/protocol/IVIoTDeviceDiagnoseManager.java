/*
 * Lifecycle of a device diagnosis session, plus dropping the camera connection.
 */
package com.v4.nhe.socket.protocol;

public interface IVIoTDeviceDiagnoseManager {
    void start();

    void stop();

    void destroy();

    public void disConnectCamera();
}
