package com.bradevio.clhttpclient.api.model.gb;

public class BeanRecorderResult {
    private com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult.Data data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult.Data getData() { return data; }

    public static class BeanRecorder {
        private long startTime;
        private long endTime;
        public long getEndTime() { return endTime; }
        public long getStartTime() { return startTime; }
    }

    public static class Data {
        private java.util.List<com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult.BeanRecorder> recordList;
        public java.util.List<com.bradevio.clhttpclient.api.model.gb.BeanRecorderResult.BeanRecorder> getRecordList() { return recordList; }
    }
}
