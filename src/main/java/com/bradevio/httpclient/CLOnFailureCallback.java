package com.bradevio.httpclient;

/**
 * Told about every CLRequest that could not reach its server or got an HTTP error status.
 */
public interface CLOnFailureCallback {
    void onFailure(int code, String detailMessage);
}
