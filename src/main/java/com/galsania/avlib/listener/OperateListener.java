package com.galsania.avlib.listener;

/**
 * The outcome of a media operation that produces no value (such as initialisation).
 */
public interface OperateListener {
    void success();

    void fail(long errorCode);
}
