package com.galsania.avlib.listener;

public interface ValueCallBack<T> {
    default void fail(long errorCode, String errorMsg) {}
    default void success(com.galsania.avlib.bean.LinkInfo linkInfo) {}
}
