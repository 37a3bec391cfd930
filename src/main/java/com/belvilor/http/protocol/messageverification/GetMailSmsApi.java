/*
 * Request object for fetching an email verification code; the caller sets the email address and
 * may set api, while getApi returns a fixed path independent of that field.
 */
package com.belvilor.http.protocol.messageverification;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.messageverification
 * @description: 邮箱获取验证码
 */
public class GetMailSmsApi implements IRequestApi, AcProtocol {
    /**
     * 运营平台地址
     */
    private String api;

    /**
     * 邮箱
     */
    private String email;

    @Override
    public String getApi() {
        return "/uas/v1/api/emailcode/fetch";
    }

    public String getEmail() {
        return email;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
