/*
 * Generic holder pairing a body of type T with its HttpStatus and an optional RequestExtra tag.
 * All three can be changed later through setters.
 */
package com.evrerel.universalapp.base.http2extension;

public class HttpResponse<T> {

    private T data;
    private HttpStatus status;
    private RequestExtra tag;

    /**
     * Makes a shallow copy: the new response shares the same data, status and tag objects, and a
     * null argument throws NullPointerException.
     */
    public HttpResponse(HttpResponse<T> response) {
        this(response.getData(), response.getStatus(), response.getTag());
    }

    /**
     * The tag stays null with this constructor.
     */
    public HttpResponse(T data, HttpStatus status) {
        this.data = data;
        this.status = status;
    }

    public HttpResponse(T data, HttpStatus status, RequestExtra extra) {
        this.data = data;
        this.status = status;
        this.tag = extra;
    }

    public T getData() {
        return this.data;
    }

    public HttpStatus getStatus() {
        return this.status;
    }

    public RequestExtra getTag() {
        return this.tag;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(HttpStatus status) {
        this.status = status;
    }

    public void setTag(RequestExtra tag) {
        this.tag = tag;
    }

}
