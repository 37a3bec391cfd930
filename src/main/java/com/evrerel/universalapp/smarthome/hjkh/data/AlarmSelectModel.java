package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * An alarm type to filter by: id is the server's event type ("" for all), name the label.
 */
public class AlarmSelectModel implements Serializable {
    private String id;
    private String name;

    public AlarmSelectModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
