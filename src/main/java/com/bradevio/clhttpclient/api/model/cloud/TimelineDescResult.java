package com.bradevio.clhttpclient.api.model.cloud;

public class TimelineDescResult {
    private String msg;
    private com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult.Data data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult.Data getData() { return data; }
    public String getMsg() { return msg; }
    public void setCode(int code) { this.code = code; }
    public void setData(com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult.BeanData data) { this.data = data; }
    public void setMsg(String msg) { this.msg = msg; }

    public static class BeanData {
    }

    public static class Data {
        private long latestTime;
        private long earliestTime;
        public long getEarliestTime() { return earliestTime; }
        public long getLatestTime() { return latestTime; }
        public void setEarliestTime(long earliestTime) { this.earliestTime = earliestTime; }
        public void setLatestTime(long latestTime) { this.latestTime = latestTime; }
    }
}
