/*
 * Request for the login-history list. getApi returns API_LOGIN_HISTORY, while pageInfo and
 * searchInfo hold the page to fetch and the search filter. Both stay null until their setters are
 * called.
 */
package com.belvilor.http.protocol.Login;

import com.belvilor.http.protocol.AcProtocol;
import com.belvilor.http.protocol.base.PageInfo;
import com.hjq.http.config.IRequestApi;

/**
 * 获取登录记录
 */
public class LoginRecordApi implements AcProtocol, IRequestApi {


    @Override
    public String getApi() {
        return API_LOGIN_HISTORY;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public LoginSearch getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(LoginSearch searchInfo) {
        this.searchInfo = searchInfo;
    }

    private PageInfo pageInfo;
    private LoginSearch  searchInfo;
}
