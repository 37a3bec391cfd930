package com.v2.nhe.elk;

public interface ILogSender {
    int sendLog(byte[] arg0);
}
