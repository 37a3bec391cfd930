package com.galsania.avlib.listener;

public interface OperateListener {
    void fail(long errorCode);
    void success();
}
