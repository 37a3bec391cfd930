/*
 * Response body for the captcha request. It adds a single captchaData string to whatever BaseBean
 * carries.
 */
package com.belvilor.http.protocol.Imageverification;

import com.belvilor.http.protocol.base.BaseBean;

/**
 * 获取验证码信息
 */
public class VerificationBean extends BaseBean {
    private String captchaData;

    public String getCaptchaData() {
        return captchaData;
    }

    public void setCaptchaData(String captchaData) {
        this.captchaData = captchaData;
    }
}
