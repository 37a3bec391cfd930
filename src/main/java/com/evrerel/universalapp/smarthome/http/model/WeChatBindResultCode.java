/*
 * Maps result code strings to fixed message texts. Each constant pairs a code with its message,
 * and getMsgByCode compares an incoming code against six of them in order. Any code that does not
 * match falls back to the UNKNOWN_ERROR message.
 */
package com.evrerel.universalapp.smarthome.http.model;

import android.text.TextUtils;

public enum WeChatBindResultCode {

    UNKNOWN_ERROR("-99", "未知错误"),
    SUCCESS("1000000", "成功"),
    SYSTEM_ERROR("5000001", "系统错误"),
    AUTH_VALIDATE_ERROR("5200000", "权限校验失败"),
    PARAMETER_VALIDATE_ERROR("5100000", "参数校验失败"),
    NO_USER_ERROR("5212013", "用户不存在"),
    WECHAT_NO_BIND_PHONE("5222045", "微信公众号用户未绑定手机");

    /**
     * Both fields are set only in the constructor and have no setters, so each constant's pair
     * never changes.
     */
    private String code;
    private String msg;

    WeChatBindResultCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The comparison is an exact String equals. For example, "5100000" returns
     * PARAMETER_VALIDATE_ERROR's message, while null, "", "5100000 " with a trailing space or
     * "-99" all return UNKNOWN_ERROR's message.
     */
    public static String getMsgByCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            if (SUCCESS.getCode().equals(code)) {
                return SUCCESS.getMsg();
            } else if (SYSTEM_ERROR.getCode().equals(code)) {
                return SYSTEM_ERROR.getMsg();
            } else if (AUTH_VALIDATE_ERROR.getCode().equals(code)) {
                return AUTH_VALIDATE_ERROR.getMsg();
            } else if (PARAMETER_VALIDATE_ERROR.getCode().equals(code)) {
                return PARAMETER_VALIDATE_ERROR.getMsg();
            } else if (NO_USER_ERROR.getCode().equals(code)) {
                return NO_USER_ERROR.getMsg();
            } else if (WECHAT_NO_BIND_PHONE.getCode().equals(code)) {
                return WECHAT_NO_BIND_PHONE.getMsg();
            }
        }

        return UNKNOWN_ERROR.getMsg();
    }
}
