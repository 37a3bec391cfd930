package com.bradevio.cldevicedata;

import java.util.List;

/**
 * Thumbnail query for a list of events. Defaults are 6 for retry and 2 for timer, and events stays
 * null until set.
 */
public class VIoTQueryEventThumbnailParams extends VIoTGeneralRequestParams {

    /**
     * Unlike VIoTDeleteEventRequestParams, this list is not created up front. Iterating it before
     * setEvents throws NullPointerException.
     */
    private List<Events> events;
    private int retry;
    private int timer;

    public VIoTQueryEventThumbnailParams() {
        this.retry = 6;
        this.timer = 2;
    }

    /**
     * 获取 参数 Events
     *
     * @return Value of 参数 Events
     */
    public List<Events> getEvents() {
        return events;
    }

    /**
     * 获取 参数 Retry
     *
     * @return Value of 参数 Retry
     */
    public int getRetry() {
        return retry;
    }

    /**
     * 获取 参数 Timer
     *
     * @return Value of 参数 Timer
     */
    public int getTimer() {
        return timer;
    }

    /**
     * 设置 参数 Events
     *
     * @param events 参数 Events
     */
    public void setEvents(List<Events> events) {
        // Keeps the caller's list reference.
        this.events = events;
    }

    /**
     * 设置 参数 Retry
     *
     * @param retry 参数 Retry
     */
    public void setRetry(int retry) {
        this.retry = retry;
    }

    /**
     * 设置 参数 Timer
     *
     * @param timer 参数 Timer
     */
    public void setTimer(int timer) {
        this.timer = timer;
    }

    /**
     * One event entry. width and height are plain ints and are not checked for zero or negative
     * values.
     */
    public static class Events {
        private String eventId;
        private String vrsServer;
        private int height;
        private int width;

        /**
         * The arguments take width before height, the reverse of the field order. new Events(id,
         * server, 640, 360) stores width 640 and height 360.
         */
        public Events(String eventId, String vrsServer, int width, int height) {
            this.eventId = eventId;
            this.vrsServer = vrsServer;
            this.width = width;
            this.height = height;
        }

        /**
         * 获取 参数 eventId
         *
         * @return Value of 参数 eventId
         */
        public String getEventId() {
            return eventId;
        }

        /**
         * 获取 参数 height
         *
         * @return Value of 参数 height
         */
        public int getHeight() {
            return height;
        }

        /**
         * 获取 参数 vrs
         *
         * @return Value of 参数 vrs
         */
        public String getVrsServer() {
            return vrsServer;
        }

        /**
         * 获取 参数 width
         *
         * @return Value of 参数 width
         */
        public int getWidth() {
            return width;
        }

        /**
         * 设置 参数 eventId
         *
         * @param eventId 参数 eventId
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        /**
         * 设置 参数 height
         *
         * @param height 参数 height
         */
        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * 设置 参数 vrs
         *
         * @param vrsServer 参数 vrs
         */
        public void setVrsServer(String vrsServer) {
            this.vrsServer = vrsServer;
        }

        /**
         * 设置 参数 width
         *
         * @param width 参数 width
         */
        public void setWidth(int width) {
            this.width = width;
        }
    }
}
