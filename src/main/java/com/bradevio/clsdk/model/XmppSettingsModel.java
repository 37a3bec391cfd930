/*
 * Holds an int value and an int action, both 0 by default, which XmppSettingsRequest copies into
 * its request parameters.
 */
package com.bradevio.clsdk.model;

public class XmppSettingsModel {
    private int value;
    private int action;

    public int getAction() {
        return action;
    }

    public int getValue() {
        return value;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
