package com.bradevio.httpclient.http;

public interface InnerCallback {
    default void onResponse(com.bradevio.httpclient.http.CLResponse responseData) {}
}
