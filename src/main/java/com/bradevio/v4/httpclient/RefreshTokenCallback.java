package com.bradevio.v4.httpclient;

/**
 * Called synchronously from RefreshTokenInterceptor on the thread running the request.
 */
public interface RefreshTokenCallback {

    /**
     * <br/>token失效时被调用
     *
     * @param code token过期的错误码
     * @param errorMessage token过期的错误消息
     */
    void tokenInValid(int code, String errorMessage);

}
