package com.v2.nhe.elk;

public interface CLStatisticSender {
    int sendLog(byte[] data);
}
