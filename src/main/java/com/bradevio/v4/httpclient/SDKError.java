/*
 * An error type for this SDK that keeps a numeric code and a message, and optionally a cause,
 * passed on to NHEError. The nested ErrorCode interface groups the SDK's own code values.
 */
package com.bradevio.v4.httpclient;

/**
 * <br/>SDK调用相关错误异常的基类
 */
public class SDKError extends NHEError {

    public interface ErrorCode {
        //网络错误
        int NETWORK_REQUEST_ERROR = 283504;
        //数据验证错误
        int ACCESS_TOKEN_DATA_ERROR = 283505;
        //加载动态库错误
        int LOAD_JNI_LIBRARY_ERROR = 283506;
    }

    /**
     * Passes the values to the superclass and then also assigns the cause and errorCode fields
     * directly.
     */
    public SDKError(int errorCode, String errorMessage, Throwable cause) {
        super(errorCode, errorMessage, cause);
        this.cause = cause;
        this.errorCode = errorCode;
    }

    public SDKError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
