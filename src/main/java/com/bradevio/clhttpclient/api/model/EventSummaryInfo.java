/*
 * Per-device event summary holding a list of EventsEachDay. The list starts empty, so a payload
 * without the key leaves an empty list, while an explicit JSON null sets it to null. Gson reads
 * the field through the name eventEveryDay or eventDesc, whatever the accessor names say.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventSummaryInfo {
    public String deviceId;
    public String region;
    public String queryTime;
    @SerializedName(value = "eventEveryDay", alternate = "eventDesc")
    public List<EventsEachDay> eventEveryDay = new ArrayList<>();

    public String getDeviceId() {
        return deviceId;
    }

    public List<EventsEachDay> getEventsEachDay() {
        return eventEveryDay;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public String getRegion() {
        return region;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventsEachDay(List<EventsEachDay> eventsEachDay) {
        // Stores the given reference as is, null included.
        eventEveryDay = eventsEachDay;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
