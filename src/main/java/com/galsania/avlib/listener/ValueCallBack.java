package com.galsania.avlib.listener;

public interface ValueCallBack<T> {
    void fail(long errorCode, String errorMsg);
    void success(com.galsania.avlib.bean.LinkInfo linkInfo);
}
