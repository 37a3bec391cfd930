/*
 * Request object for changing the current user's nickname, pairing the new alias with the user id
 * for the fixed path from getApi.
 */
package com.belvilor.http.protocol.resetUserInfo;

import com.belvilor.http.protocol.AcProtocol;
import com.hjq.http.config.IRequestApi;

/**
 * 修改用户昵称
 *
 */
public class RestAliasApi implements AcProtocol,IRequestApi {


    /**
     * New nickname to store; the setters accept any value including null, with no length or format
     * check.
     */
    private String accountAlias;
    private String userId;

    public String getAccountAlias() {
        return accountAlias;
    }

    @Override
    public String getApi() {
        return "/uas/v1/api/udc/user/self/modify";
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountAlias(String accountAlias) {
        this.accountAlias = accountAlias;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
