package com.v4.nhe.message;

public interface NHESessionWebSocket {
    default void addConnectionMessageListener(com.v4.nhe.message.NHEConnectionListener listener) {}
    default void connect() {}
    default void disconnect() {}
    default void reConnect() {}
    default void release() {}
    default void removeConnectionMessageListener(com.v4.nhe.message.NHEConnectionListener listener) {}
}
