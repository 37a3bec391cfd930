/*
 * Request object asking for an SMS verification code for the mobile number it carries, sent to the
 * fixed path returned by getApi.
 */
package com.belvilor.http.protocol.restPhoneNumber;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * <pre>
 * 发送短信验证码
 * </pre>
 */
public class RestPhoneNumberVerApiNew implements AcProtocol, IRequestApi {

    private String api;
    /**
     * Target number for the code; only setMobile writes it.
     */
    private String mobile;

    @Override
    public String getApi() {
        return "/uas/v1/api/smscode/fetch/phone";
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
