/*
 * Holds one HTTP reply: a string result code, a message, the request URL and a typed payload, each
 * kept in a volatile field. handle() rewrites the message through ErrorMap by code. For code
 * 5101001 it also calls sessionExpire, which posts a StringHttpResponse on the default EventBus,
 * and it returns null instead of the result. isSuccess() compares the code against one fixed
 * success value.
 */
package com.evrerel.universalapp.base.http;

import com.evrerel.universalapp.base.http2extension.ErrorMap;
import com.evrerel.universalapp.base.http2extension.HttpStatus;
import com.evrerel.universalapp.base.http2extension.StringHttpResponse;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.util.Logger;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class CommonHttpResult<D> implements Serializable {
    private static final Logger LOGGER = Logger.getLogger(CommonHttpResult.class.getSimpleName());
    private volatile D data;
    private volatile String code;
    private volatile String httpUrl;
    private volatile String message;

    public CommonHttpResult() {
    }

    public CommonHttpResult(String code) {
        this.code = code;
    }

    public CommonHttpResult(String code, String returnMsg) {
        this.code = code;
        this.message = returnMsg;
    }

    /**
     * Builds a StringHttpResponse from the current session id and a status of 5101001, puts the
     * URL in its text and posts it on the default EventBus; any exception is only logged at debug
     * level.
     */
    public static void sessionExpire(String httpUrl) {
        try {
            String sid = CommonResource.getInstance().getSessionId();
            HttpStatus httpStatus = new HttpStatus("5101001", sid);
            StringHttpResponse shr = new StringHttpResponse(sid, httpStatus, null);
            shr.setText(httpUrl);
            EventBus.getDefault().post(shr);
        } catch (Exception e) {
            LOGGER.d(e.getMessage());
        }
    }

    public String getCode() {
        return this.code;
    }

    public D getData() {
        return this.data;
    }

    public String getHttpUrl() {
        return this.httpUrl;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Returns this after replacing the message, or null for code 5101001, so callers must check
     * for null before using the result.
     */
    public CommonHttpResult<D> handle() {
        String code = getCode();
        String message;
        // For 5000001 the server's own message is not used; the fixed Chinese text goes to
        // ErrorMap as the second argument in its place.
        if ("5000001".equals(code)) {
            message = ErrorMap.getInstance().getMessage(code, "服务器开小差中，请稍后再试！5000001");
            LOGGER.log("result code before morgan revert: " + code + ";\nresult message: " + message);
        } else {
            String message2 = getMessage();
            message = ErrorMap.getInstance().getMessage(code, message2);
            LOGGER.log("result code normal: " + code + ";\nresult message: " + message);
        }
        // The message is set before the 5101001 check, so even a result that is dropped carries
        // the mapped text.
        setMessage(message);
        if ("5101001".equals(code)) {
            sessionExpire(getHttpUrl());
            return null;
        }
        return this;
    }

    /**
     * Only the exact string 1000000 counts as success; a null code gives false.
     */
    public boolean isSuccess() {
        return "1000000".equals(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setMessage(String returnMsg) {
        this.message = returnMsg;
    }

    @Override
    public String toString() {
        return "CommonHttpResult{code='" + this.code + "', data=" + this.data + ", message='" + this.message + "'}";
    }
}
