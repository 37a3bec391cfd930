package com.bradevio.clhttpclient.api.model;

public class GetTimelineEventListV5Result {
    private String msg;
    private String memo;
    private com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result.Data data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result.Data getData() { return data; }
    public String getMemo() { return memo; }
    public String getMsg() { return msg; }

    public static class Data {
        private boolean has_more;
        private long start_time;
        private int page_size;
        private java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> event_list;
        private long end_time;
        private String device_id;
        public String getDevice_id() { return device_id; }
        public long getEnd_time() { return end_time; }
        public java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> getEvent_list() { return event_list; }
        public int getPage_size() { return page_size; }
        public long getStart_time() { return start_time; }
        public boolean isHas_more() { return has_more; }
    }
}
