package com.v2.nhe.udp;

public interface SenderBase {
    default String sendData() { return null; }
    default void sendDataOnly() {}
    default void stop() {}
}
