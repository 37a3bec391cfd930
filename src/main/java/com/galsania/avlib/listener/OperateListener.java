package com.galsania.avlib.listener;

public interface OperateListener {
    default void fail(long errorCode) {}
    default void success() {}
}
