/*
 * Response for the login-history request. It pairs one page of LoginHistory entries with the
 * PageInfo that describes that page, and both fields are null until set.
 */
package com.belvilor.http.protocol.Login;

import com.belvilor.http.protocol.base.BaseBean;
import com.belvilor.http.protocol.base.PageInfo;

import java.util.List;

/**
 *获取登录记录
 */
public class LoginRecordResponse extends BaseBean {

    private List<LoginHistory> logList;//数据
    private PageInfo pageInfo; //分页信息

    public List<LoginHistory> getLogList() {
        return logList;
    }

    public void setLogList(List<LoginHistory> logList) {
        this.logList = logList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
