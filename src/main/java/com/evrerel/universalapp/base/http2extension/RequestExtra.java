/*
 * Extras that HttpResponse carries as its tag: a HttpConfig2 callback, an arbitrary payload and a
 * message. All three are public and start as null, and only the payload has a getter.
 */
package com.evrerel.universalapp.base.http2extension;

import com.evrerel.universalapp.base.http2.HttpConfig2;

public class RequestExtra {

    public HttpConfig2.Callback callback;

    public Object payload;

    public String message;

    public Object getPayload() {
        return payload;
    }

    public void setCallback(HttpConfig2.Callback callback) {
        this.callback = callback;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
