/*
 * Holds one page of timeline events: a code and message, then data with the event list, a region
 * string and a next flag. Each BeanEvent spans startTime to endTime and carries an eventId, a
 * numeric eventType and packageType, and a personIds string. Fields are private and are reached
 * through the accessors.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.ArrayList;
import java.util.List;

public class TimelineEventResult {

    private int code;
    private String msg;
    private BeanData data;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public static class BeanData{
        /**
         * Starts as an empty ArrayList, so getEventList on a new BeanData returns a list that can
         * be iterated at once. setEventList can still replace it with null.
         */
        private List<BeanEvent> eventList = new ArrayList<>();
        private String region;
        /**
         * Defaults to false, and nothing in this class fetches a further page when it is true.
         */
        private boolean next;

        public List<BeanEvent> getEventList() {
            return eventList;
        }

        public String getRegion() {
            return region;
        }

        public boolean isNext() {
            return next;
        }

        public void setEventList(List<BeanEvent> eventList) {
            this.eventList = eventList;
        }

        public void setNext(boolean next) {
            this.next = next;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    public static class BeanEvent{
        /**
         * startTime and endTime are longs whose unit is not fixed here.
         */
        private long endTime;
        private String eventId;
        private long startTime;
        private int eventType;
        private int packageType;
        /**
         * A single String, not a list, so splitting it into separate ids is left to the caller.
         */
        private String personIds;

        public long getEndTime() {
            return endTime;
        }

        public String getEventId() {
            return eventId;
        }

        public int getEventType() {
            return eventType;
        }

        public int getPackageType() {
            return packageType;
        }

        public String getPersonIds() {
            return personIds;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public void setPersonIds(String personIds) {
            this.personIds = personIds;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

}
