/*
 * Holds a log location in logUrl together with start and end kept as text and a size count;
 * toString lists all four fields.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class DeviceLogResult {

    private String logUrl;
    /**
     * start and end are Strings, so any time or range parsing is left to the caller; size is
     * stored independently of them.
     */
    private String start;
    private String end;
    private int size;

    public String getEnd() {
        return end;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public int getSize() {
        return size;
    }

    public String getStart() {
        return start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "DeviceLogResult{" +
                "logUrl='" + logUrl + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", size=" + size +
                '}';
    }
}
