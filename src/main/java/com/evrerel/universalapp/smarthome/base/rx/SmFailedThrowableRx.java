/*
 * A Throwable carrying a string code and a message. Every constructor chains to the (String,
 * String) form: the default message is "failed", an omitted code or message becomes empty, and an
 * int code is stored as its decimal string. The setters return this so calls can be chained.
 */
package com.evrerel.universalapp.smarthome.base.rx;

import androidx.annotation.Nullable;

public class SmFailedThrowableRx extends Throwable {

    private String code;
    private String message;

    public SmFailedThrowableRx() {
        this("failed");
    }

    public SmFailedThrowableRx(String message) {
        this("", message);
    }

    public SmFailedThrowableRx(int code) {
        this(code, "");
    }

    public SmFailedThrowableRx(int code, String message) {
        this(String.valueOf(code), message);
    }

    public SmFailedThrowableRx(String code, String message) {
        // The plain super() leaves Throwable's own message null, so the overridden getMessage is
        // the only source of the message.
        super();

        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }

    public SmFailedThrowableRx setCode(String code) {
        this.code = code;
        return this;
    }

    public SmFailedThrowableRx setMessage(String message) {
        this.message = message;
        return this;
    }
}
