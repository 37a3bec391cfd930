package com.v2.nhe.elk;

/**
 * Sends one encoded statistics log to the server.
 */
public interface CLStatisticSender {
    /** @return 0 when the log went out */
    int sendLog(byte[] data);
}
