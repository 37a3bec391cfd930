package com.evrerel.universalapp.smarthome.base;

import com.evrerel.universalapp.base.http2extension.HttpResponse;

/**
 * 使用这个作为空请求 Empty Request
 */
public class EmptyRequest extends HttpResponse<Object> {


    /**
     * The constructor of Request Without any data.
     *
     */
    protected EmptyRequest() {
        // Passes null as the only argument; this type carries no data.
        super(null);
    }

}
