package com.galsania.avlib.listener;

/**
 * The outcome of an asynchronous media operation: the value it produced, or its error.
 */
public interface ValueCallBack<T> {
    void success(T value);

    void fail(long errorCode, String errorMsg);
}
