/*
 * Holds the outcome of a batch thumbnail request: a top-level code and message, then data that
 * splits events into those that failed and those that succeeded. Each failure carries its own code
 * and message, and each success carries a fileUrl, with entries in both lists keyed by eventId.
 * Fields are private, so filling and reading go through the setters and getters.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.List;

public class EventThumbnailBatchResult {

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
         * Both lists start null and stay null until set, so check each one before iterating.
         */
        private List<ErrorEvents> errorEvents;
        private List<SuccessEvents> successEvents;

        public List<ErrorEvents> getErrorEvents() {
            return errorEvents;
        }

        public List<SuccessEvents> getSuccessEvents() {
            return successEvents;
        }

        public void setErrorEvents(List<ErrorEvents> errorEvents) {
            this.errorEvents = errorEvents;
        }

        public void setSuccessEvents(List<SuccessEvents> successEvents) {
            this.successEvents = successEvents;
        }
    }

    /**
     * code and msg here describe one event's failure and are separate from the top-level code and
     * msg.
     */
    public static class ErrorEvents{
        private int code;
        private String eventId;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getEventId() {
            return eventId;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Pairs an eventId with the fileUrl returned for it.
     */
    public static class SuccessEvents{
        private String eventId;
        private String fileUrl;

        public String getEventId() {
            return eventId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

}
