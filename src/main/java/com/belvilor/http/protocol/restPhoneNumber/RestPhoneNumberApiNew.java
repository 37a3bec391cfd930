/*
 * Request object for changing the user's own mobile number; besides the new number and the SMS
 * code it carries a captcha, the user id and an account alias, all plain strings set through void
 * setters.
 */
package com.belvilor.http.protocol.restPhoneNumber;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * <pre>
 * 修改自身手机号
 * </pre>
 */
public class RestPhoneNumberApiNew implements AcProtocol, IRequestApi {
    private String accountAlias;
    private String captcha;
    private String mobile;
    //短信验证码
    private String smsCode;
    /**
     * Identifies the account whose number changes; like the other fields it stays null until its
     * setter is called.
     */
    private String userId;

    public String getAccountAlias() {
        return accountAlias;
    }

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/user/mobile/modify";
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountAlias(String accountAlias) {
        this.accountAlias = accountAlias;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
