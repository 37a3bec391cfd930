/*
 * Abstraction over an HTTP client, with a blocking perform and a listener-based performAsync.
 */
package com.bradevio.v4.httpclient;

public interface IBaseHttpClient {
    NHEResponse perform(NHERequest request);
    void performAsync(NHERequest request, SDKOnResultListener listener);
}
