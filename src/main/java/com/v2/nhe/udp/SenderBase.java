package com.v2.nhe.udp;

public interface SenderBase {
    String sendData();
    void sendDataOnly();
    void stop();
}
