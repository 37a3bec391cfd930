/*
 * Per-request settings: an HTTP method defaulting to "POST" and three mutable maps for headers,
 * body parameters and query parameters, each starting empty.
 */
package com.evrerel.universalapp.base.http2;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {

    public String requestMethod = "POST";
    public Map<String, Object> header = new HashMap<>();
    public Map<String, Object> postParams = new HashMap<>();
    public Map<String, Object> getParams = new HashMap<>();

    @Override
    public String toString() {
        return "Config{" +
                ", requestMethod='" + requestMethod + '\'' +
                ", header=" + header +
                ", postParams=" + postParams +
                ", getParams=" + getParams +
                '}';
    }
}
