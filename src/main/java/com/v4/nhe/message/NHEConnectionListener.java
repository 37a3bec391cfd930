package com.v4.nhe.message;

/**
 * 连接状态监听
 */
public interface NHEConnectionListener<T, E> {
    void onOpen(int serverHandshakeHttpStatus, String serverHandshakeHttpMessage);
    void onMessage(T message);
    void onError(Exception e);
    void onClose(int code, String reason, boolean remote);
    /**
     * NHEQuicWrapper passes every send result here except those with conversation type 3, which
     * go to its pulse manager instead.
     */
    void onSendResult(int errCode, String msg, E message);
}
