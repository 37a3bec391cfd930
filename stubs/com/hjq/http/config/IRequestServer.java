// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the server a request goes to.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer {

    /**
     * Scheme, host and port, e.g. "http://127.0.0.1:10002"; the api path is appended to it.
     */
    String getHost();

    /**
     * How a POST body is encoded.
     */
    BodyType getType();
}
