// Stand-in for EasyHttp (com.hjq.http), which no registry serves: adds shared params and headers.
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

public interface IRequestInterceptor {

    /**
     * Runs before each request is sent; may add to its params and headers.
     */
    void intercept(String url, String method, HttpParams params, HttpHeaders headers);
}
