package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

/**
 * A frame of the home page: the place whose content it shows.
 */
public class IndexModel implements Serializable {

    private String placeId;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
