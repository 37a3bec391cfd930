/*
 * Request object for resetting a password by login name, carrying rePasswd and a token for the
 * fixed path from getApi.
 */
package com.belvilor.http.protocol.resetpassword;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 修改密码
 *
 */
public class PasswordRestApi implements AcProtocol,IRequestApi {
    private String loginName;
    private String rePasswd;
    /**
     * Stored as given; this class neither creates nor checks the token value.
     */
    private String token;

    @Override
    public String getApi() {
        return "/uas/v1/api/user/passwd/reset";
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRePasswd() {
        return rePasswd;
    }

    public String getToken() {
        return token;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRePasswd(String rePasswd) {
        this.rePasswd = rePasswd;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
