/*
 * One custom analytics event: ID, label, attributes, an int count field, session, user ID, and a
 * timestamp set when the object is made.
 */
package com.cmcc.tracesdk.client;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TraceEvent {

    /**
     * Primitive int, so it is 0 until setEventAcc is called; the string fields start as null.
     */
    private int eventAcc;
    private String eventAttr;
    private String eventID;
    private String eventLabel;
    private String session;
    private String userID;
    private String time;

    /**
     * Stamps the creation time as 17 digits in the device's local time zone (year, month, day,
     * hour, minute, second, millisecond), so the time shows when the event was built, not when it
     * is sent. If formatting throws, time stays null.
     */
    public TraceEvent() {

        try {
            // 时间
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat timeFormate = new SimpleDateFormat(
                    "yyyyMMddHHmmssSSS");
            this.time = timeFormate.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getEventAcc() {
        return eventAcc;
    }

    public String getEventAttr() {
        return eventAttr;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public String getSession() {
        return session;
    }

    public String getTime() {
        return time;
    }

    public String getUserID() {
        return userID;
    }

    public void setEventAcc(int eventAcc) {
        this.eventAcc = eventAcc;
    }

    public void setEventAttr(String eventAttr) {
        this.eventAttr = eventAttr;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
