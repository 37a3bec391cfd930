package com.bradevio.v4.httpclient;

public interface SDKOnResultListener extends com.bradevio.v4.httpclient.OnResultListener {
    void onError(com.bradevio.v4.httpclient.NHEError error);
    void onResult(Object obj);
}
