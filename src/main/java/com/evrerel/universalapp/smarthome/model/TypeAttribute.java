package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * One name/value attribute of a device, as the cloud sends it in "typeAttributes" and "properties".
 */
public class TypeAttribute implements Serializable {

    private String name;
    private String value;

    public TypeAttribute() {
    }

    public TypeAttribute(String name, String value) {
        this.name = name;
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
}
