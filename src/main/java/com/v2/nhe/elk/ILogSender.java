package com.v2.nhe.elk;

/**
 * Sends one encoded relay log message.
 */
public interface ILogSender {
    /** @return 0 when the log went out */
    int sendLog(byte[] data);
}
