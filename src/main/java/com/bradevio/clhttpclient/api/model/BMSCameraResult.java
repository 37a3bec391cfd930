package com.bradevio.clhttpclient.api.model;

import java.util.List;

/** The industry platform's cameras asked for by id. */
public class BMSCameraResult {
    private BeanData data;
    public BeanData getData() { return data; }

    public static class BMSCameraInfo {
        private String comment;
        private long shareId;
        public long getShareId() { return shareId; }
        public void setComment(String comment) { this.comment = comment; }
    }

    public static class BeanData {
        private List<BMSCameraInfo> resultList;
        public List<BMSCameraInfo> getResultList() { return resultList; }
    }
}
