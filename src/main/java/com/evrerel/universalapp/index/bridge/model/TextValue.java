/*
 * A ValueHolder whose only data is the text value its constructor takes.
 */
package com.evrerel.universalapp.index.bridge.model;

public class TextValue extends ValueHolder {
    public TextValue(String value) {
        this.value = value;
    }
}
