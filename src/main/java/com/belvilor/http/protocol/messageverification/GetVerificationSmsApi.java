/*
 * Request object for sending an SMS verification code to the phone number the caller sets, using a
 * fixed endpoint path.
 */
package com.belvilor.http.protocol.messageverification;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * @program: GetVerificationSmsApi
 * @description: 获取短信验证码
 */
public class GetVerificationSmsApi implements AcProtocol, IRequestApi {

    /**
     * 手机号
     */
    private String phone;

    @Override
    public String getApi() {
        return "/uas/v1/api/message/verify/send";
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
