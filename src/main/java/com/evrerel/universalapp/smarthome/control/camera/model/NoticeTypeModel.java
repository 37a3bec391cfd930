/*
 * Serializable pair of an SDK event type held as a String and an int type; the fields are public,
 * so they can be read without the getters.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

public class NoticeTypeModel implements Serializable {

    public String eventTypeSdk;
    public int type;

    public String getEventTypeSdk() {
        return eventTypeSdk;
    }

    public int getType() {
        return type;
    }

    public void setEventTypeSdk(String eventTypeSdk) {
        this.eventTypeSdk = eventTypeSdk;
    }

    public void setType(int type) {
        this.type = type;
    }

}
