package com.ts.fullrelayjni;

public interface TCPBufferCallback {
    void HandleTCPBufferCB(int result, String errorMessage);
    void HandleTCPBufferCBCommon(String msg);
    void HandleTCPBufferCBInternal(int type, String msg);
    void HandleTCPBufferCBType(int type, int errorCode, String msg, byte[] data);
    void HandleTCPBufferCBUserData(int userData, long errorCode);
}
