package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.model.Parameter;

/**
 * A parameter to send to a device: name, optional index and value.
 */
public class Param extends Parameter {

    public Param(String name, String value) {
        super(name, value);
    }

    public Param(String name, String index, String value) {
        super(name, index, value);
    }
}
