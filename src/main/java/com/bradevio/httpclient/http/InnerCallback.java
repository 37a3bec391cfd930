package com.bradevio.httpclient.http;

/**
 * Receives the response of an asynchronous CLRequest, on the main thread when the request asks
 * for it.
 */
public interface InnerCallback {
    void onResponse(CLResponse responseData);
}
