package com.bradevio.v4.httpclient;

/**
 * Listener of a raw NHERequest: the result is the response body text.
 */
public interface SDKOnResultListener extends OnResultListener<Object> {
}
