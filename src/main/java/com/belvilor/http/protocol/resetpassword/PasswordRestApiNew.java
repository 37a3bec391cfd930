/*
 * Request object for resetting the login password with an SMS verification code, holding the
 * mobile number, the received code, a captcha and the new password for the fixed path from getApi.
 */
package com.belvilor.http.protocol.resetpassword;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * <pre>
 * 普通用户通过验证码重置登录密码(新密码)
 * </pre>
 */
public class PasswordRestApiNew implements AcProtocol, IRequestApi {

    private String captcha;
    private String mobile;
    private String newPasswd;
    private String smsCode;

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/management/passwd/reset";
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewPasswd() {
        return newPasswd;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The parameter name newPasswd1 differs from the field, but the value goes straight into
     * newPasswd unchanged.
     */
    public void setNewPasswd(String newPasswd1) {
        this.newPasswd = newPasswd1;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
