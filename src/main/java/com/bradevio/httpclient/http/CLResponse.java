package com.bradevio.httpclient.http;

/**
 * Outcome of one CLRequest: sdkCode 0 when the server answered with status 200 (message then
 * holds the body), otherwise the transport or HTTP error code with its message.
 */
public class CLResponse {

    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int ERROR_CODE_SUCCESS = 0;

    private int sdkCode = ERROR_CODE_UNKNOWN;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }

    @Override
    public String toString() {
        return String.format("[sdkCode=[%s], code=%d, message=%s]", sdkCode, code, message);
    }
}
