/*
 * Request object for changing the login password by giving the old one plus a captcha, sent to the
 * fixed path from getApi.
 */
package com.belvilor.http.protocol.resetpassword;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * <pre>
 * 普通用户通过旧密码修改登录密码
 * </pre>
 */
public class ChangePasswordApi implements AcProtocol, IRequestApi {
    private String captcha;
    private String newPasswd;
    private String oldPasswd;

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/management/passwd";
    }

    public String getCaptcha() {
        return captcha;
    }

    /**
     * The NewPw and OldPw accessors read and write the fields newPasswd and oldPasswd; the names
     * differ, so keep this mapping in mind when renaming either side.
     */
    public String getNewPw() {
        return newPasswd;
    }

    public String getOldPw() {
        return oldPasswd;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setNewPw(String newPw) {
        this.newPasswd = newPw;
    }

    public void setOldPw(String oldPw) {
        this.oldPasswd = oldPw;
    }
}
