package com.bradevio.httpclient.http;

public interface InnerCallback {
    void onResponse(com.bradevio.httpclient.http.CLResponse responseData);
}
