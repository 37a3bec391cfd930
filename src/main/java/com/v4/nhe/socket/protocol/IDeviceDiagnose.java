/*
 * Diagnosis steps against a device: search, register status, file description and data, quit,
 * stop.
 */
package com.v4.nhe.socket.protocol;

public interface IDeviceDiagnose {
    String searchDevice();

    String getRegisterStatus();

    String getFileDesc();

    byte[] getFileData();

    String quitDiagnose();

    void stop();
}
