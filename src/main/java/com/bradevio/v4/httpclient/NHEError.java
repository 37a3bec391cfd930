/*
 * Checked exception that carries a numeric code and a message, with its text formatted as "[code]
 * message". For example, code 100002 with "bad body" gives "[100002] bad body". ErrorCode holds
 * the shared code constants.
 */
package com.bradevio.v4.httpclient;

public class NHEError extends Exception {
    /**
     * This field, not Throwable's own cause, is what getCause returns. It stays null when the
     * two-argument constructor is used.
     */
    public Throwable cause;
    public int errorCode;
    public String errorMessage;

    public NHEError(int code, String message) {
        super(genMessage(code, message));
        this.errorCode = code;
        this.errorMessage = message;
    }

    /**
     * errorMessage is not assigned here, so it stays null. getMessage still holds the formatted
     * text.
     */
    public NHEError(int code, String message, Throwable cause) {
        super(genMessage(code, message), cause);
        this.cause = cause;
        this.errorCode = code;
    }

    private static String genMessage(int code, String message) {
        return "[" + code + "] " + message;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    /**
     * Client-side codes use the 100000 range, while SERVICE_DATA_ERROR is a separate value.
     */
    public interface ErrorCode {
        int PARAM_MISSING = 100000;
        int TIME_OUT_OF_REGION = 100001;
        int RESPONSE_ERROR = 100002;
        int TOKEN_INVALID = 100003;
        int RESPONSE_FAIL = 100004;
        int SERVICE_DATA_ERROR = 283505;
    }


    public int getErrorCode() {
        return errorCode;
    }

}
