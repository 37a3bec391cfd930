/*
 * Wraps any object body, an HttpStatus and a RequestExtra as an HttpResponse<Object>, passing all
 * three straight to the superclass constructor.
 */
package com.evrerel.universalapp.smarthome.base;

import com.evrerel.universalapp.base.http2extension.HttpResponse;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.RequestExtra;

public class RequestWithErrorHandler extends HttpResponse<Object> {

    public RequestWithErrorHandler(Object body, HttpStatus status, RequestExtra current) {
        super(body, status, current);
    }

}
