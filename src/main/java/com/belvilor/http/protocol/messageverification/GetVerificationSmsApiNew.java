/*
 * Request object for fetching an SMS verification code for the mobile number the caller sets; it
 * differs from GetVerificationSmsApi in its path and in naming the number mobile instead of phone.
 */
package com.belvilor.http.protocol.messageverification;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @package: com.belvilor.http.protocol.messageverification
 * @description: 获取短信验证码
 */
public class GetVerificationSmsApiNew implements AcProtocol, IRequestApi {

    /**
     * 运营平台地址
     */
    private String api;

    /**
     * 手机号
     */
    private String mobile;

    @Override
    public String getApi() {
        return "/uas/v1/api/smscode/fetch";
    }

    public String getMobile() {
        return mobile;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
