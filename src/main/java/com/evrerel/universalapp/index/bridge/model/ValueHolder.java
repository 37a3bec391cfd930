/*
 * Base for the value types, giving each a public text value and getter.
 */
package com.evrerel.universalapp.index.bridge.model;

public abstract class ValueHolder {
    public String value;

    public String getValue() {
        return value;
    }
}
