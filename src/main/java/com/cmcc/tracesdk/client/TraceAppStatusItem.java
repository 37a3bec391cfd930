/*
 * A value object for one session record: duration, activity list, user ID and session ID.
 */
package com.cmcc.tracesdk.client;

public class TraceAppStatusItem {

    private long duration;

    private String activities;

    private String userID;

    private String sessionID;

    /**
     * Prints only duration and activities, for example "duration:5,activities:A", and leaves out
     * the user and session IDs.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("duration:").append(duration).append(",");
        buffer.append("activities:").append(activities);

        return buffer.toString();
    }

    public String getActivities() {
        return activities;
    }

    public long getDuration() {
        return duration;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
