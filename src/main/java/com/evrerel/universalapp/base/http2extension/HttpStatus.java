/*
 * Code and message pair describing a response outcome. The getters turn null into an empty string,
 * while the public fields still expose the raw values.
 */
package com.evrerel.universalapp.base.http2extension;

public class HttpStatus {

    public String code;
    public String message;

    public HttpStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return this.code != null ? this.code : "";
    }

    public String getMessage() {
        return this.message != null ? this.message : "";
    }
}
