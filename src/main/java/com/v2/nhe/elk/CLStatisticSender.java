package com.v2.nhe.elk;

public interface CLStatisticSender {
    default int sendLog(byte[] data) { return 0; }
}
