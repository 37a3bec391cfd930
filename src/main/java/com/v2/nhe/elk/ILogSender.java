package com.v2.nhe.elk;

public interface ILogSender {
    default int sendLog(byte[] arg0) { return 0; }
}
