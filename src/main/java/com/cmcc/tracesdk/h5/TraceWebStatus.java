/*
 * Mutable state for one web-page visit: user, URL, title, session ID, and start and end times.
 * reset sets every string to null and both times to -1, so -1 marks a cleared time. A fresh
 * instance instead starts with both times at 0 until reset is called.
 */
package com.cmcc.tracesdk.h5;

public class TraceWebStatus {
    private long webStartTime;
    private long webEndTime;
    private String userID;
    private String webUrl;
    private String webTitle;
    private String sessionID;

    public void reset() {
        userID = null;
        webUrl = null;
        webTitle = null;
        webStartTime = -1;
        webEndTime = -1;
        sessionID = null;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public long getWebEndTime() {
        return webEndTime;
    }

    public long getWebStartTime() {
        return webStartTime;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWebEndTime(long webEndTime) {
        this.webEndTime = webEndTime;
    }

    public void setWebStartTime(long webStartTime) {
        this.webStartTime = webStartTime;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
