package com.bradevio.v4.httpclient;

public interface OnResultListener<T> {
    default void onError(com.bradevio.v4.httpclient.NHEError result) {}
    default void onResult(T result) {}
    default void saveHttpProtocol(android.content.Context arg0, String arg1) {}
}
