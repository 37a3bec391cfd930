/*
 * One day of events: a date string and a detail list. Gson fills the list from the key value or
 * eventDetail. It starts empty, so a missing key leaves an empty list rather than null.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventsEachDay {
    public String date;//事件日期
    @SerializedName(value = "value", alternate = "eventDetail")
    public List<EventDetailEachDay> value = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public List<EventDetailEachDay> getEventDetailEachDay() {
        return value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEventDetailEachDay(List<EventDetailEachDay> eventDetailEachDay) {
        // Replaces the list reference, so a null argument makes the getter return null.
        value = eventDetailEachDay;
    }
}
