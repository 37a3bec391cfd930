package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A rule of an add-device guide: the values it allows.
 */
public class RuleInfo implements Serializable {

    private ArrayList<AllowedValue> allowedValues;

    public ArrayList<AllowedValue> getAllowedValues() {
        return allowedValues;
    }

    public void setAllowedValues(ArrayList<AllowedValue> allowedValues) {
        this.allowedValues = allowedValues;
    }
}
