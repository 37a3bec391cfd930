package com.bradevio.v4.httpclient;

public interface SDKOnResultListener extends com.bradevio.v4.httpclient.OnResultListener {
    default void onError(com.bradevio.v4.httpclient.NHEError error) {}
    default void onResult(Object obj) {}
}
