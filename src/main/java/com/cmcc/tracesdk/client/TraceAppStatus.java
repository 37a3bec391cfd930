/*
 * A mutable holder for one app session: the current activity, start and end times, duration, the
 * list of activities, user ID, session ID and a start-time string, read and written only through
 * getters and setters.
 */
package com.cmcc.tracesdk.client;

public class TraceAppStatus {

    private String curActivity;//最近的Activity Name

    private long start;//开始时间

    private long end;//结束时间

    private long duration;//时长

    private String activities;//一个session下所有Activity Name数组

    private String userID;//用户账号

    private String sessionID;//会话ID
    
    private String startStr;

    /**
     * Resets the per-session timing and activity fields to -1 for times and 0 for duration, but
     * keeps userID, sessionID and startStr, so the same object can be reused for the next session.
     */
    public void clear() {
        curActivity = null;
        start = -1;
        end = -1;
        duration = 0;
        activities = null;
    }

    public String getActivities() {
        return activities;
    }

    public String getCurActivity() {
        return curActivity;
    }

    public long getDuration() {
        return duration;
    }

    public long getEnd() {
        return end;
    }

    public String getSessionID() {
        return sessionID;
    }

    public long getStart() {
        return start;
    }
    
    public String getStartStr() {
        return startStr;
    }

    public String getUserID() {
        return userID;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setCurActivity(String curActivity) {
        this.curActivity = curActivity;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStart(long start) {
        this.start = start;
    }
    
    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
