package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * One sound a siren offers: its label, the value sent to select it, and whether it is the one
 * chosen on the page.
 */
public class AlarmSound implements Serializable {

    private String label;
    private String value;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
