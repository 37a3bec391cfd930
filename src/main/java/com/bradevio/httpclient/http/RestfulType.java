package com.bradevio.httpclient.http;

public class RestfulType {
    public static final com.bradevio.httpclient.http.RestfulType DELETE = null;
    public static final com.bradevio.httpclient.http.RestfulType GET = null;
    public static final com.bradevio.httpclient.http.RestfulType POST = null;
    public static final com.bradevio.httpclient.http.RestfulType PUT = null;
}
