/*
 * Paged alarm list request. It pairs a PageInfo with an AlarmSearch filter, both set by the
 * caller, and getApi supplies the relative path. Either object left unset stays null.
 */
package com.belvilor.http.protocol.alarm.alarmList;

import com.belvilor.http.protocol.AcProtocol;
import com.belvilor.http.protocol.base.PageInfo;
import com.hjq.http.config.IRequestApi;

public class AlarmListApi implements IRequestApi, AcProtocol {

    private PageInfo pageInfo;

    private AlarmSearch searchInfo;

    @Override
    public String getApi() {
        return "/ecs/v1/api/alarm/list";
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public AlarmSearch getSearchInfo() {
        return searchInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSearchInfo(AlarmSearch searchInfo) {
        this.searchInfo = searchInfo;
    }

}
