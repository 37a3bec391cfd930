package com.bradevio.clhttpclient.api.interfaces;

/**
 * Answer of a camera-cloud request: the parsed model, or null when the request failed.
 */
public interface CLCallback<T> {
    void onResponse(T result);
}
