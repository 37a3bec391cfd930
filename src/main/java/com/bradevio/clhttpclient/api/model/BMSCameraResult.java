package com.bradevio.clhttpclient.api.model;

public class BMSCameraResult {
    private Object data;
    public Object getData() { return data; }

    public static class BMSCameraInfo {
        private Object comment;
        private long shareId;
        public long getShareId() { return shareId; }
        public void setComment(Object comment) { this.comment = comment; }
    }

    public static class BeanData {
        private java.util.List<Object> resultList;
        public java.util.List<Object> getResultList() { return resultList; }
    }
}
