/*
 * Request object for resetting a password with an email verification code: it carries the email
 * address, the code received, a captcha and the new password for the fixed path from getApi.
 */
package com.belvilor.http.protocol.resetpassword;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * <pre>
 * 通过邮箱验证码重置密码
 * </pre>
 */
public class PassWordEmailResetApi implements IRequestApi, AcProtocol {

    private String captcha;
    private String email;
    /**
     * Code sent to the address in email; the two fields belong together but are set independently
     * through separate setters.
     */
    private String emailCode;
    private String newPasswd;

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/management/passwd/reset-by-email";
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailCode() {
        return emailCode;
    }

    public String getNewPasswd() {
        return newPasswd;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailCode(String emailCode) {
        this.emailCode = emailCode;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
    }
}
