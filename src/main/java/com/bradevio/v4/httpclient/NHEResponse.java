/*
 * Holds the outcome of one request: a code and message from the response, plus a separate sdkCode
 * drawn from the constants below. The constants cover unknown, success, general exception, null
 * pointer and a set of connection failures.
 */
package com.bradevio.v4.httpclient;

/**
 * <br/>网络响应相关信息的封装对象
 *
 */
public class NHEResponse {

    public String message;
    /**
     * An int field, so it reads 0 until setCode is called, the same value as ERROR_CODE_SUCCESS.
     */
    public int code;

    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_EXCEPTION = -9999;
    public static final int ErrorNullPointer = -10000;              //NullPointer
    public static final int ErrorTimedOut = -1001;                  //Request Timeout
    public static final int ErrorUnsupportedURL = -1002;            //URL Error
    public static final int ErrorCannotConnectToHost = -1004;       //cannot connect to host
    public static final int ErrorDNSLookupFailed = -1006;           //DNS Lookup Failed
    public static final int NotConnectedToInternet = -1009;         //Not Connected To Internet
    public static final int ErrorSecureConnectionFailed = -1200;    //Secure Connection Failed
    /**
     * Starts at ERROR_CODE_UNKNOWN (-1) so a response whose outcome was never recorded does not
     * look successful.
     */
    public int sdkCode = ERROR_CODE_UNKNOWN;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }

    @Override
    public String toString() {
        // sdkCode is formatted with %s and code with %d; both print as plain integers.
        return String.format("[sdkCode=[%s], code=%d, message=%s]", sdkCode, code, message);
    }
}
