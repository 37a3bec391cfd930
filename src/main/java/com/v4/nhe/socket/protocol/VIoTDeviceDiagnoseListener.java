/*
 * Callback for diagnosis results: onMessage delivers a typed payload tagged with one of the four
 * message types, and onFailed names the type that failed; failure codes are grouped in ErrorCode.
 */
package com.v4.nhe.socket.protocol;

public interface VIoTDeviceDiagnoseListener<T> {

    int MessageType_DeviceInfo = 1;
    int MessageType_FileInfo = 2;
    int MessageType_RegisterInfo = 3;
    int MessageType_FileLog = 4;

    interface ErrorCode {
        int ErrorCode_SearchDeviceFailed = 50001;
        int ErrorCode_GetFileInfoFailed = 50002;
        int ErrorCode_GetRegisterInfoFailed = 50003;
        int ErrorCode_GetFileLogFailed = 50004;
    }

    void onMessage(int messageType, String messageName, final T message);

    void onFailed(int messageType, String messageName);
}
