package com.evrerel.universalapp.smarthome.http.model.base;

import java.io.Serializable;

/**
 * A stored property of a device (a switch's name, a lock user, ...): name, value and the index of
 * the channel it belongs to.
 */
public class Property implements Serializable {

    private String name;
    private String value;
    private String index;

    public Property() {
    }

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Property(String name, String index, String value) {
        this.name = name;
        this.index = index;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
