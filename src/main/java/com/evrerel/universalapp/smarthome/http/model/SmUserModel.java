package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The user's scene settings: the locations (homes) with their refresh interval.
 */
public class SmUserModel extends SmBaseEntity {

    private List<LocationsBean> locations;

    public List<LocationsBean> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationsBean> locations) {
        this.locations = locations;
    }

    /**
     * A location: its id, which the device list also uses as its refresh interval, and its event.
     */
    public static class LocationsBean implements Serializable {
        private int id;
        private String event;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }
}
