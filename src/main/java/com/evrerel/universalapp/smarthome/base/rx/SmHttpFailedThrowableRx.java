package com.evrerel.universalapp.smarthome.base.rx;

/**
 * A failed smart-home http request: the failure text the request listener reported (a result code
 * such as "22", or "no.data") is both the code and the message.
 */
public class SmHttpFailedThrowableRx extends SmFailedThrowableRx {

    public SmHttpFailedThrowableRx(String code) {
        super(code, code);
    }
}
