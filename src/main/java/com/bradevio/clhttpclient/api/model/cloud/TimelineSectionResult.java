/*
 * Holds one page of timeline sections: a code and message, then data with the sections, a region
 * string and a next flag. Each BeanSection is a sectionId with a startTime and endTime, all longs.
 * Fields are private and are reached through the accessors.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.ArrayList;
import java.util.List;

public class TimelineSectionResult {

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
         * Starts as an empty ArrayList, so a new BeanData returns a non-null list until
         * setSections replaces it.
         */
        private List<BeanSection> sections =  new ArrayList<>();
        private String region;
        /**
         * Defaults to false when never set.
         */
        private boolean next;

        public String getRegion() {
            return region;
        }

        public List<BeanSection> getSections() {
            return sections;
        }

        public boolean isNext() {
            return next;
        }

        public void setNext(boolean next) {
            this.next = next;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSections(List<BeanSection> sections) {
            this.sections = sections;
        }
    }

    public static class BeanSection{
        /**
         * A long, unlike the int ids in the clip models, so values beyond the int range fit.
         */
        private long sectionId;
        private long startTime;
        private long endTime;

        public long getEndTime() {
            return endTime;
        }

        public long getSectionId() {
            return sectionId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setSectionId(long sectionId) {
            this.sectionId = sectionId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

}
