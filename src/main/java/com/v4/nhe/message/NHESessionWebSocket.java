package com.v4.nhe.message;

public interface NHESessionWebSocket {
    void addConnectionMessageListener(com.v4.nhe.message.NHEConnectionListener listener);
    void connect();
    void disconnect();
    void reConnect();
    void release();
    void removeConnectionMessageListener(com.v4.nhe.message.NHEConnectionListener listener);
}
