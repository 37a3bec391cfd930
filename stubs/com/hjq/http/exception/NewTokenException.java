// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the session token could not be renewed.
package com.hjq.http.exception;

import java.io.IOException;

public class NewTokenException extends IOException {

    private final int mCode;

    public NewTokenException(String message, int code) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
