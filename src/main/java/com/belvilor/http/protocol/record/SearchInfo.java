package com.belvilor.http.protocol.record;

import java.util.List;

/**
 * 录像查询条件: the time range ("yyyy-MM-dd HH:mm:ss"), where the recordings are kept ("PLATFORM")
 * and the event types.
 */
public class SearchInfo {

    private String beginTime;
    private String endTime;
    private String from;
    private List<EventBean> eventList;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public List<EventBean> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventBean> eventList) {
        this.eventList = eventList;
    }
}
