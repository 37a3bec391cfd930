/*
 * Plain holder for a duration, session, start, end, url and channelId, with a getter and setter
 * for each. No method relates duration to start and end or checks any value, so each is kept
 * exactly as set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class alarmVideoResultData {
    private long duration;
    private String session;
    private long start;
    private long end;
    private String url;
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public long getDuration() {
        return duration;
    }

    public long getEnd() {
        return end;
    }

    public String getSession() {
        return session;
    }

    public long getStart() {
        return start;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists every field, with string values in single quotes, so a null session prints as
     * session='null'.
     */
    @Override
    public String toString() {
        return "alarmVideoResultData{" +
                "duration=" + duration +
                ", session='" + session + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", url='" + url + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
