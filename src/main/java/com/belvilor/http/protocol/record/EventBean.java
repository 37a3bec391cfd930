package com.belvilor.http.protocol.record;

/**
 * An event type that recordings are searched for ("ALL" for every type).
 */
public class EventBean {

    private String eventType;

    public EventBean(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
