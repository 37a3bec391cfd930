package com.bradevio.clhttpclient.api.model;

public class GetTimelineEventListV5Result {
    private Object msg;
    private Object memo;
    private com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result.Data data;
    private Object code;
    public Object getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.GetTimelineEventListV5Result.Data getData() { return data; }
    public Object getMemo() { return memo; }
    public Object getMsg() { return msg; }

    public static class Data {
        private boolean has_more;
        private long start_time;
        private int page_size;
        private java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> event_list;
        private Object end_time;
        private Object device_id;
        public Object getDevice_id() { return device_id; }
        public Object getEnd_time() { return end_time; }
        public java.util.List<com.bradevio.clhttpclient.api.model.EventInfo> getEvent_list() { return event_list; }
        public int getPage_size() { return page_size; }
        public long getStart_time() { return start_time; }
        public boolean isHas_more() { return has_more; }
    }
}
