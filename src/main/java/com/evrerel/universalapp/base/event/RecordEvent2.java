/*
 * Event object carrying a type code and an event id, with a time field that starts at zero.
 */
package com.evrerel.universalapp.base.event;

public class RecordEvent2 {
    public long time = 0L;
    public int type;
    public int eventId;

    public RecordEvent2(int type, int eventId) {
        this.type = type;
        this.eventId = eventId;
    }
}
