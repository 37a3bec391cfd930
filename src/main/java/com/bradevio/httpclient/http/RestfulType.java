package com.bradevio.httpclient.http;

/**
 * HTTP method of a restful CLRequest; requests built without one are sent as POST.
 */
public enum RestfulType {
    GET, POST, PUT, DELETE
}
