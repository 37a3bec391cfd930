package com.bradevio.clhttpclient.api.model.cloud;

public class TimelineDescResult {
    private String msg;
    private BeanData data;
    private int code;
    public int getCode() { return code; }
    public BeanData getData() { return data; }
    public String getMsg() { return msg; }
    public void setCode(int code) { this.code = code; }
    public void setData(BeanData data) { this.data = data; }
    public void setMsg(String msg) { this.msg = msg; }

    /** Earliest and latest recorded times; 0 means none. */
    public static class BeanData {
        private long latestTime;
        private long earliestTime;
        public long getEarliestTime() { return earliestTime; }
        public long getLatestTime() { return latestTime; }
        public void setEarliestTime(long earliestTime) { this.earliestTime = earliestTime; }
        public void setLatestTime(long latestTime) { this.latestTime = latestTime; }
    }
}
