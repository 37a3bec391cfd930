// Stand-in for the native full-relay/stream-buffer JNI library (com.ts.fullrelayjni); no native code runs.
package com.ts.fullrelayjni;

public interface TCPBufferCallback {
    default void HandleTCPBufferCB(int result, String errorMessage) {}
    default void HandleTCPBufferCBCommon(String msg) {}
    default void HandleTCPBufferCBInternal(int type, String msg) {}
    default void HandleTCPBufferCBType(int type, int errorCode, String msg, byte[] data) {}
    default void HandleTCPBufferCBUserData(int userData, long errorCode) {}
}
