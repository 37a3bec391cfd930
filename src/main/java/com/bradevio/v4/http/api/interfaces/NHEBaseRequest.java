package com.bradevio.v4.http.api.interfaces;

import com.bradevio.v4.httpclient.OnResultListener;

/**
 * Sync and async JSON requests to one server path: the sync ones return the parsed model or null,
 * the async ones answer the listener.
 */
public interface NHEBaseRequest {

    <T> T request(String url, String method, String body, int socketTimeout, Class<T> modelClass);

    <T> T request(String url, String method, String token, String body, int socketTimeout, Class<T> modelClass);

    <T> T request(String url, String method, String body, String token, String productKey, String productSecret,
                  int socketTimeout, Class<T> modelClass);

    <T> void requestAsync(String url, String method, String body, int socketTimeout, OnResultListener<T> listener);

    <T> void requestAsync(String url, String method, String body, int socketTimeout, boolean mainThread,
                          OnResultListener<T> listener);

    <T> void requestAsync(String url, String method, String body, String token, int socketTimeout, boolean mainThread,
                          OnResultListener<T> listener);
}
