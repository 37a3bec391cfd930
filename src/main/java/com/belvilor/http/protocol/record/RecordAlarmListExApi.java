/*
 * Request object for the alarm-linked recording list: it carries paging and alarm search criteria
 * for the fixed path returned by getApi, each filled through a plain void setter.
 */
package com.belvilor.http.protocol.record;

import com.belvilor.http.protocol.AcProtocol;
import com.belvilor.http.protocol.alarm.alarmList.AlarmSearch;
import com.belvilor.http.protocol.base.PageInfo;
import com.hjq.http.config.IRequestApi;

/**
 * 报警点位联动录像
 */
public class RecordAlarmListExApi implements AcProtocol,IRequestApi {

    private PageInfo pageInfo;
    private AlarmSearch searchInfo;

    /**
     * Reads the searchInfo field; the accessor name differs from the field name, so look for both
     * when renaming.
     */
    public AlarmSearch getAlarmSearch() {
        return searchInfo;
    }

    @Override
    public String getApi() {
        return "/ecs/v1/api/alarm/list/ex";
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setAlarmSearch(AlarmSearch alarmSearch) {
        this.searchInfo = alarmSearch;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
