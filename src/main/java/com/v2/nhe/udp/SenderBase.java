package com.v2.nhe.udp;

/**
 * Sends the smart-link configuration to cameras on the local network.
 */
public interface SenderBase {

    /** Sends and waits for a camera's answer; its text, or null when none came. */
    String sendData();

    /** Sends without waiting for an answer. */
    void sendDataOnly();

    void stop();
}
