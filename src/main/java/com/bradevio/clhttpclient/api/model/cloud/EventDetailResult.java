package com.bradevio.clhttpclient.api.model.cloud;

public class EventDetailResult {
    private String msg;
    private com.bradevio.clhttpclient.api.model.cloud.EventDetailResult.Data data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.cloud.EventDetailResult.Data getData() { return data; }
    public String getMsg() { return msg; }

    public static class Data {
        private com.bradevio.clhttpclient.api.model.cloud.EventDetailResult.Data.EventDetail eventDetail;
        public com.bradevio.clhttpclient.api.model.cloud.EventDetailResult.Data.EventDetail getEventDetail() { return eventDetail; }

        public static class EventDetail {
            private java.util.List<Object> eventList;
            public java.util.List<Object> getEventList() { return eventList; }
        }
    }
}
