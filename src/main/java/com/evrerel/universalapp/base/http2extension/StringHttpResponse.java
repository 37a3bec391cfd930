/*
 * HttpResponse with a String body plus a separate text field, which stays null until setText is
 * called.
 */
package com.evrerel.universalapp.base.http2extension;

public class StringHttpResponse extends HttpResponse<String> {

    public String text;

    public StringHttpResponse(String data, HttpStatus status, RequestExtra extra) {
        super(data, status, extra);
    }

    public void setText(String text) {
        this.text = text;
    }

}
