// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the request API contract.
package com.hjq.http.config;

/**
 * One request: the path under the server's host. Every non-transient field of the implementing
 * object is sent as a request parameter.
 */
public interface IRequestApi {

    String getApi();
}
